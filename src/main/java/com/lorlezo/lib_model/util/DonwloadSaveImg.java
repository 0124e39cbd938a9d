/*
 * Inserts the bitmap through MediaStore and always shows one toast: the success text when a
 * gallery uri came back, the failure text otherwise.
 */
package com.lorlezo.lib_model.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.blankj.utilcode.util.ToastUtils;

/** Saves a picture (a player snapshot) to the device's gallery and says whether it worked. */
public class DonwloadSaveImg {

    public static void donwloadImg(Context context, Bitmap bitmap) {
        String uri = null;
        if (bitmap != null) {
            try {
                // insertImage returns null rather than throwing when nothing could be stored; the
                // current time makes each title unique.
                uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                        "snapshot_" + System.currentTimeMillis(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ToastUtils.showShort(uri != null ? "图片已保存到相册" : "图片保存失败");
    }
}
