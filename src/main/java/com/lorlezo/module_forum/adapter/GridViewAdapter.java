/*
 * ListView-style adapter over a caller-supplied tag list that supports drag reordering. hideView
 * marks one position to be drawn GONE, swapView moves an item to a target index and hides it
 * there, and showHideView shows all cells again. Each mutator edits the shared list in place and
 * then calls notifyDataSetChanged. The addTab flag toggles the delete icon on every cell.
 */
package com.lorlezo.module_forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlezo.lib_model.bean.Forum.CategoryBean;
import com.lorlezo.module_forum.R;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    /** 上下文 */
    private Context context;
    /** item类型集合 */
    private List<CategoryBean.CateListBean.TagsArrBean> strList;
    /**
     * -1 means no cell is hidden; any other value is a list index.
     */
    private int hidePosition = -1;

    boolean addTab = false;

    public GridViewAdapter(Context context, List<CategoryBean.CateListBean.TagsArrBean> strList) {
        this.context = context;
        this.strList = strList;
    }

    public int getCount() {
        return strList.size();
    }

    public CategoryBean.CateListBean.TagsArrBean getItem(int position) {
        return strList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;

        if (convertView == null) {
            // Inflated with a null parent, so layout params on the layout's root are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_experience_tab, null);
            mViewHolder = new ViewHolder();
            mViewHolder.tv_content_tab = (TextView) convertView.findViewById(R.id.tv_content_tab);
            mViewHolder.iv_add_tab = (ImageView) convertView.findViewById(R.id.iv_add_tab);
            // Storing the holder in the tag lets a recycled view skip the findViewById lookups.
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        final CategoryBean.CateListBean.TagsArrBean item = strList.get(position);
        if (item != null) {
            mViewHolder.tv_content_tab.setText(item.getTitle());
            SkinManager.get().setTextViewColor(mViewHolder.tv_content_tab, R.color.gray_666666);
            if (addTab) {
                mViewHolder.iv_add_tab.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so cells keep the same layout
                // in both modes.
                mViewHolder.iv_add_tab.setVisibility(View.INVISIBLE);
            }
            SkinManager.get().setViewBackground(mViewHolder.iv_add_tab, R.drawable.ico_del_edit);

        }
        // The view id is set to the position, so a view can be mapped back to its index.
        convertView.setId(position);
        if (position != hidePosition) {
            convertView.setVisibility(View.VISIBLE);
        } else {
            convertView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void hideView(int pos) {
        hidePosition = pos;
        notifyDataSetChanged();
    }

    public void showHideView() {
        hidePosition = -1;
        notifyDataSetChanged();
    }

    public void removeView(int pos) {
        strList.remove(pos);
        notifyDataSetChanged();
    }

    public void notifyDataChanged(boolean addTab) {
        this.addTab = addTab;
        notifyDataSetChanged();
    }

    /**
     * Moves the item at startPostion so that it ends at endPosition, then hides it there. For
     * [A,B,C,D] from 0 to 2, A is inserted at 3, giving [A,B,C,A,D], and index 0 is removed,
     * giving [B,C,A,D]. From 3 to 1, D is inserted at 1, giving [A,D,B,C,D], and index 4 is
     * removed, giving [A,D,B,C]. Equal positions leave the list unchanged but still set the hidden
     * position.
     */
    public void swapView(int startPostion, int endPosition) {
        if (startPostion < endPosition) {
            strList.add(endPosition + 1, getItem(startPostion));
            strList.remove(startPostion);
        } else if (startPostion > endPosition) {
            strList.add(endPosition, getItem(startPostion));
            strList.remove(startPostion + 1);
        }
        hidePosition = endPosition;
        notifyDataSetChanged();
    }


    static class ViewHolder {
        private TextView tv_content_tab;
        private ImageView iv_add_tab;
    }
}
