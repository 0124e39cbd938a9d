/*
 * Lists report reasons as tags and highlights one as selected. notifyDataChanged stores the chosen
 * position in mark and rebinds all rows. convert gives the row whose current adapter position
 * equals mark white text on the selected background, and every other row gray text on the plain
 * background.
 */
package com.lorlezo.module_forum.adapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.Forum.ReportTagBean;
import com.lorlezo.module_forum.R;
import com.wind.me.xskinloader.SkinManager;

public class ReportTagAdapter extends BaseQuickAdapter<ReportTagBean.ListBean, BaseViewHolder> {


    /**
     * Starts at -1, so no row is highlighted until a position is chosen.
     */
    private int mark = -1;

    public ReportTagAdapter() {
        super(R.layout.item_report_tag);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ReportTagBean.ListBean item) {
        if (item != null){
            if (!StringUtils.isEmpty(item.getTags_name())){
                helper.setText(R.id.tv_content_tag,item.getTags_name());
            }
            // Both branches set color and background, so a recycled view never keeps the other
            // state.
            if (mark == helper.getAdapterPosition()) {
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_content_tag), R.color.white_ffffff);
                SkinManager.get().setViewBackground(helper.getView(R.id.tv_content_tag), R.drawable.lable_selected_bg);
            } else {
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_content_tag), R.color.gray_333333);
                SkinManager.get().setViewBackground(helper.getView(R.id.tv_content_tag), R.drawable.grey_radus_5_bg);
            }
        }
    }


    public void notifyDataChanged(int pos) {
        mark = pos;
        notifyDataSetChanged();
    }
}
