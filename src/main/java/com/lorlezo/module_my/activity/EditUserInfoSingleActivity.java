/*
 * Nickname-and-avatar editor that owns its EditUserInfoSingleFragment and a lazily built TakePhoto
 * helper. takePhoto or getImgFromGallery starts a pick with TakePhotoHelper's crop options into a
 * new file. The helper reports back through takeSuccess, takeFail or takeCancel, and only a
 * success reaches the fragment.
 */
package com.lorlezo.module_my.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity;
import com.lorlezo.lib_model.help.TakePhotoHelper;
import com.lorlezo.lib_model.util.AppTypeUtil;
import com.lorlezo.module_my.fragment.EditUserInfoSingleFragment;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.jetbrains.annotations.NotNull;

import java.io.File;

/**
 * Nickname and avatar on one page; the avatar comes from the camera or the gallery. The picked
 * image is cropped square into the app's image folder and handed to the fragment.
 */
@Route(path = "/my/EditUserInfoSingleActivity")
public class EditUserInfoSingleActivity extends BaseFragmentActivity implements TakePhoto.TakeResultListener {
    /**
     * Kept in a field so takeSuccess hands the avatar path to the very fragment initFragment
     * returned.
     */
    private final EditUserInfoSingleFragment fragment = new EditUserInfoSingleFragment();
    private TakePhoto takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultTitle("编辑资料");
        // Restores the helper from the saved bundle (null on a first start); onSaveInstanceState
        // writes that state before the base class saves its own.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    @NotNull
    public Fragment initFragment() {
        return fragment;
    }

    public void takePhoto() {
        getTakePhoto().onPickFromCaptureWithCrop(avatarUri(), TakePhotoHelper.INSTANCE.getCropOptions());
    }

    public void getImgFromGallery() {
        getTakePhoto().onPickFromGalleryWithCrop(avatarUri(), TakePhotoHelper.INSTANCE.getCropOptions());
    }

    /**
     * Created once on first use with this activity as host and listener, then reused, so restored
     * state is not lost.
     */
    private TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    private Uri avatarUri() {
        return Uri.fromFile(new File(AppTypeUtil.INSTANCE.getImageCutOutPath(), "user_icon_" + System.currentTimeMillis() + ".jpg"));
    }

    @Override
    public void takeSuccess(TResult result) {
        TImage image = result.getImage();
        // Uses the compressed path when there is one, otherwise the original, and passes it to the
        // fragment.
        fragment.setUserIcon(image.getCompressPath() != null ? image.getCompressPath() : image.getOriginalPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void takeCancel() {
    }

    @Override
    protected void onSaveInstanceState(@NotNull Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the photo helper receives results here; unlike the full profile screen, nothing is
        // forwarded to the fragment.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }
}
