/*
 * Binds image URLs to a list item layout. Glide loads each URL into a rounded image view with 4dp
 * corners and a center crop, and a default image shows while loading and on failure. In night mode
 * the image is drawn at half opacity.
 */
package com.lorlezo.lib_model.adapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.util.NightModeUtil;
import com.makeramen.roundedimageview.RoundedImageView;

public class AnswerQuestionDetailsImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AnswerQuestionDetailsImageAdapter() {
        super(R.layout.item_answer_question_image_details);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        // The request options are rebuilt on every bind, so the dp-to-pixel conversion follows the
        // current screen density.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(4f)));
        requestOptions.placeholder(R.drawable.ico_default_img);
        requestOptions.error(R.drawable.ico_default_img);
        requestOptions.centerCrop();
        //使用RoundedImageView加载照片
        RoundedImageView pictureView = helper.getView(R.id.iv_photo);
        Glide.with(mContext).load(item).apply(requestOptions).into(pictureView);
        // Both branches set alpha, so a recycled view keeps no dimming from a previous bind.
        if (NightModeUtil.isNightMode()) {
            pictureView.setAlpha(0.5f);
        } else {
            pictureView.setAlpha(1f);
        }
    }
}
