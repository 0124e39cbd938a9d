/*
 * Binds each default category to a chip in the shared tab layout and sets only its title. No click
 * handling or styling is applied here, and null items or empty titles leave the view as it was
 * last bound.
 */
package com.lorlezo.module_forum.adapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.Forum.CategoryBean;
import com.lorlezo.module_forum.R;

public class EditingExperienceMyTabAdapter extends BaseQuickAdapter<CategoryBean.DefaultCateBean, BaseViewHolder> {


    public EditingExperienceMyTabAdapter() {
        super(R.layout.item_experience_tab);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CategoryBean.DefaultCateBean item) {
        if (item != null){
            if (!StringUtils.isEmpty(item.getTitle())){
                helper.setText(R.id.tv_content_tab,item.getTitle());
            }
        }

    }
}
