/*
 * Fills each cell of the image grid in ExperienceItemAdapter with one picture URL, loaded by Glide
 * with a centre crop and the default drawable shown while loading or on failure.
 */
package com.lorlezo.lib_model.adapter;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.util.NightModeUtil;
import com.makeramen.roundedimageview.RoundedImageView;

public class ItemExperiencePhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ItemExperiencePhotoAdapter() {
        super(R.layout.item_experience_pic_image);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // A null URL leaves the cell unbound.
        if (item != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ico_default_img)
                    .error(R.drawable.ico_default_img)
                    .centerCrop();
            RoundedImageView imgiv = helper.getView(R.id.iv_photo);
            Glide.with(mContext).load(item).apply(options).into(imgiv);
            // Half opacity in night mode; the else branch restores full opacity on views reused
            // from a night-mode bind.
            if(NightModeUtil.isNightMode()){
                imgiv.setAlpha(0.5f);
            }else{
                imgiv.setAlpha(1.0f);
            }
        }
    }
}
