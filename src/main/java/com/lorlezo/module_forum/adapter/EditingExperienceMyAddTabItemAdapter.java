/*
 * Shows a group's tags as bordered chips whose text and background colors go through SkinManager,
 * and keeps the add icon hidden. Throttled taps are reported through OnMyClickLisener with the
 * row's current position and its tag. The owning adapter supplies both the listener and the addTab
 * flag.
 */
package com.lorlezo.module_forum.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_model.bean.Forum.CategoryBean;
import com.lorlezo.module_forum.R;
import com.wind.me.xskinloader.SkinManager;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class EditingExperienceMyAddTabItemAdapter extends BaseQuickAdapter<CategoryBean.CateListBean.TagsArrBean, BaseViewHolder> {


    /**
     * Fixed at construction, so a later change to the parent's flag reaches this adapter only when
     * the parent rebinds and creates a new one.
     */
    boolean addTab;


    OnMyClickLisener onMyClickLisener;

    public EditingExperienceMyAddTabItemAdapter(boolean addTab) {
        super(R.layout.item_experience_tab);
        this.addTab = addTab;
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, final CategoryBean.CateListBean.TagsArrBean item) {
        if (item != null) {
            // A tag with an empty title gets no text, styling or click subscription in this bind.
            if (!StringUtils.isEmpty(item.getTitle())) {
                helper.setText(R.id.tv_content_tab, item.getTitle());
                SkinManager.get().setTextViewColor(helper.getView(R.id.tv_content_tab), R.color.black_333333);
                SkinManager.get().setViewBackground(helper.getView(R.id.tv_content_tab), R.drawable.white_radius_4_black_stroke);
                if (addTab) {
                    helper.getView(R.id.iv_add_tab).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.iv_add_tab).setVisibility(View.GONE);
                }
                // throttleFirst passes the first click in each 300 ms window and drops the rest,
                // so a quick double tap is reported once. The position is read when the click
                // arrives, not at bind time, so it stays correct after earlier removals.
                RxView.clicks(helper.itemView).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (onMyClickLisener != null) {
                            onMyClickLisener.onItemClick(helper.getAdapterPosition(), item);
                        }
                    }
                });
            }
        }

    }


    public void setOnMyClickLisener(OnMyClickLisener onMyClickLisener) {
        this.onMyClickLisener = onMyClickLisener;
    }

    public interface OnMyClickLisener {
        void onItemClick(int position, CategoryBean.CateListBean.TagsArrBean item);
    }
}
