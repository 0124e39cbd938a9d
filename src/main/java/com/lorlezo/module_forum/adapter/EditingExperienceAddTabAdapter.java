/*
 * Renders category groups, each as a heading plus a two-column nested grid of its tags, and turns
 * a tag tap into a hand-off. The tapped tag goes to the registered AddTabItem listener and is
 * removed from its nested grid, and when a grid empties, its whole group row is removed from this
 * adapter. The addTab flag, changed through notifyDataChanged, gates that hand-off when a tap
 * arrives, and its value at bind time is also passed to each nested adapter.
 */
package com.lorlezo.module_forum.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.lib_model.bean.Forum.CategoryBean;
import com.lorlezo.module_forum.R;

public class EditingExperienceAddTabAdapter extends BaseQuickAdapter<CategoryBean.CateListBean, BaseViewHolder> {

    /**
     * Read inside the tap callback rather than captured, so a change through notifyDataChanged
     * also applies to grids that are already bound.
     */
    boolean addTab = true;

    private AddTabItem mAddTabItem;

    public EditingExperienceAddTabAdapter() {
        super(R.layout.item_experience_add_tab);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, final CategoryBean.CateListBean item) {
        if (item != null) {
            // Groups with no tags are hidden rather than removed, so their row still holds a
            // position; a null tag list would throw here.
            if (item.getTags_arr().size() > 0) {
                helper.itemView.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(item.getTags_title())) {
                    helper.setText(R.id.tv_add_type, item.getTags_title());
                }
                final EditingExperienceMyAddTabItemAdapter mEditingExperienceMyAddTabItemAdapter = new EditingExperienceMyAddTabItemAdapter(addTab);
                GridLayoutManager manager = new GridLayoutManager(mContext, 2);
                helper.<RecyclerView>getView(R.id.add_RecyclerView).setLayoutManager(manager);
                helper.<RecyclerView>getView(R.id.add_RecyclerView).setAdapter(mEditingExperienceMyAddTabItemAdapter);
                mEditingExperienceMyAddTabItemAdapter.setNewData(item.getTags_arr());
                mEditingExperienceMyAddTabItemAdapter.setOnMyClickLisener(new EditingExperienceMyAddTabItemAdapter.OnMyClickLisener() {
                    @Override
                    public void onItemClick(int pos, CategoryBean.CateListBean.TagsArrBean mCateListBean) {
                        LogUtils.i("forumdev", "onItemClick-->" + pos);
                        if (addTab) {
                            if (mAddTabItem != null) {
                                mAddTabItem.setList(mCateListBean);
                            }
                            // The listener receives the tag before it is removed, and pos is the
                            // position inside the nested grid, not in this adapter.
                            mEditingExperienceMyAddTabItemAdapter.remove(pos);
                            mEditingExperienceMyAddTabItemAdapter.notifyDataSetChanged();
                            if (mEditingExperienceMyAddTabItemAdapter.getData().size() == 0) {
                                // getAdapterPosition is read when the tap arrives, so it reflects
                                // the row's current position even after earlier group rows were
                                // removed.
                                EditingExperienceAddTabAdapter.this.remove(helper.getAdapterPosition());
                                EditingExperienceAddTabAdapter.this.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }else{
                helper.itemView.setVisibility(View.GONE);
            }
        }
    }

    public void notifyDataChanged(boolean addTab) {
        this.addTab = addTab;
        notifyDataSetChanged();
    }

    public void setAddTabItem(AddTabItem mAddTabItem) {
        this.mAddTabItem = mAddTabItem;
    }

    public interface AddTabItem {
        void setList(CategoryBean.CateListBean.TagsArrBean list);
    }


}
