/*
 * Binds each circle list entry to the top-row item layout and writes only its title. Entries that
 * are null or have an empty title leave the recycled view's earlier text in place.
 */
package com.lorlezo.module_forum.adapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.Forum.CircleBean;
import com.lorlezo.module_forum.R;

public class CircleItemTopAdapter extends BaseQuickAdapter<CircleBean.ListBean, BaseViewHolder> {

    public CircleItemTopAdapter() {
        super(R.layout.item_fragment_circle_top);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CircleBean.ListBean item) {
        if (item != null){
            if (!StringUtils.isEmpty(item.getTitle())){
                helper.setText(R.id.tv_title_top,item.getTitle());
            }
        }
    }
}
