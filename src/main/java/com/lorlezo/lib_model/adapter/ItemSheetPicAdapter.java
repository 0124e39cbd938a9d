/*
 * Binds question sheet entries to a cell with two images. The main picture from getImg_url is
 * loaded centre-cropped with a placeholder and an error drawable. A small tag icon from
 * getTags_img_url is loaded with no options. Both images are drawn at half opacity in night mode
 * and at full opacity otherwise.
 */
package com.lorlezo.lib_model.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetMoreBean;
import com.lorlezo.lib_model.util.NightModeUtil;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Describe: 详情中图片adapter
 */
public class ItemSheetPicAdapter extends BaseQuickAdapter<TiKuQuestionSheetMoreBean, BaseViewHolder> {

    public ItemSheetPicAdapter() {
        super(R.layout.item_question_sheet_pic);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TiKuQuestionSheetMoreBean itemData) {
        // Null entries are not bound.
        if (itemData != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.icon_audio_pic_details)
                    .error(R.drawable.icon_audio_pic_details)
                    .centerCrop();
            RoundedImageView image = holder.getView(R.id.iv_pic);
            Glide.with(mContext).load(itemData.getImg_url()).apply(options).into(image);
            if (NightModeUtil.isNightMode()) {
                image.setAlpha(0.5f);
            } else {
                image.setAlpha(1.0f);
            }
            ImageView tagImage = holder.getView(R.id.iv_left_icon);
            // No RequestOptions are applied here, so no default image is set for the tag icon
            // while it loads or if it fails.
            Glide.with(mContext).load(itemData.getTags_img_url()).into(tagImage);
            if (NightModeUtil.isNightMode()) {
                tagImage.setAlpha(0.5f);
            } else {
                tagImage.setAlpha(1.0f);
            }
        }
    }
}
