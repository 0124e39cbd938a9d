/*
 * Shows report tags as a list in which at most one entry, the position held in mark, is
 * highlighted with white text on a selected background, and all others are grey. notifyDataChanged
 * stores the new selection and rebinds every row.
 */
package com.lorlezo.lib_model.adapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.bean.linetiku.OnLineReportData;
import com.wind.me.xskinloader.SkinManager;

public class OnlineReportTagAdapter extends BaseQuickAdapter<OnLineReportData,BaseViewHolder> {
    /**
     * Adapter position of the highlighted tag. The start value -1 matches no row, so nothing is
     * highlighted.
     */
    private int mark=-1;

    public OnlineReportTagAdapter() {
        super(R.layout.item_report_tag);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, OnLineReportData oPTag) {
        if (oPTag != null){
            // An empty tag name sets no text.
            if (!StringUtils.isEmpty(oPTag.getTags_name())){
                holder.setText(R.id.tv_content_tag,oPTag.getTags_name());
            }
            if (mark==holder.getAdapterPosition()){
                SkinManager.get().setTextViewColor(holder.getView(R.id.tv_content_tag),R.color.white_ffffff);
                SkinManager.get().setViewBackground(holder.getView(R.id.tv_content_tag),R.drawable.lable_selected_bg);
            }else {
                SkinManager.get().setTextViewColor(holder.getView(R.id.tv_content_tag),R.color.gray_333333);
                SkinManager.get().setViewBackground(holder.getView(R.id.tv_content_tag),R.drawable.grey_radus_5_bg);
            }
        }
    }

    /**
     * Passing -1 clears the highlight.
     */
    public void notifyDataChanged(int mark){
        this.mark=mark;
        notifyDataSetChanged();
    }

}
