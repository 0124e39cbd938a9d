/*
 * Shows the photos picked for a question. An item with an empty original path acts as the
 * add-photo slot: it shows the add icon and hides the delete button, while a real photo loads from
 * its path and shows the button. Delete taps go to the DelPhoto listener with the row's current
 * position.
 */
package com.lorlezo.module_forum.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.util.NightModeUtil;
import com.lorlezo.module_forum.R;

import org.devio.takephoto.model.TImage;

public class SendQuestionImageAdapter extends BaseQuickAdapter<TImage, BaseViewHolder> {


    public SendQuestionImageAdapter() {
        super(R.layout.item_send_question_image);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, TImage item) {
        if (item != null){
            // Dims the photo in night mode; both branches set alpha, so a recycled view does not
            // keep the other value.
            if (NightModeUtil.isNightMode()) {
                helper.getView(R.id.iv_photo).setAlpha(0.5f);
            } else {
                helper.getView(R.id.iv_photo).setAlpha(1.0f);
            }
            if (!StringUtils.isEmpty(item.getOriginalPath())){
                Glide.with(mContext).load(item.getOriginalPath()).into((ImageView) helper.getView(R.id.iv_photo));
                helper.setVisible(R.id.iv_del,true);
            }else{
                helper.setVisible(R.id.iv_del,false);
                Glide.with(mContext).load(R.drawable.ico_add_photo).into((ImageView) helper.getView(R.id.iv_photo));
            }

            helper.getView(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelPhoto != null){
                        // The position is read at tap time, so it stays correct after earlier
                        // removals; this adapter removes nothing itself.
                        mDelPhoto.delImage(helper.getAdapterPosition());
                    }
                }
            });
        }
    }


    private DelPhoto mDelPhoto;
    public void setDelPhoto(DelPhoto delPhoto){
        mDelPhoto = delPhoto;
    }

    public interface DelPhoto{
        void delImage(int pos);
    }

}
