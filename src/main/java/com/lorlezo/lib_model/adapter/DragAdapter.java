/*
 * Backs a grid of channel tags whose order can be changed by dragging. exchange moves one entry
 * within channelList, setRemove and remove take one out in two steps, and addItem appends one.
 * getView reads the flags these methods leave behind (holdPosition with isChanged,
 * remove_position, isVisible) to draw a single cell blank as a placeholder. A count saved under
 * the preference key "ex_locked_num" marks the leading cells as fixed, and isListChanged records
 * that a reorder, addition or removal through those methods happened.
 */
package com.lorlezo.lib_model.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.bean.Forum.CategoryBean;

import java.util.List;

public class DragAdapter extends BaseAdapter {
    private static final String TAG = "DragAdapter";
    /**
     * TextView 频道内容
     */
    private TextView item_text;
    /**
     * 频道列表
     */
    public List<CategoryBean.CateListBean.TagsArrBean> channelList;
    /**
     * 要删除的position
     */
    public int remove_position = -1;

    //上下文
    private Context context;
    //是否显示DropItem标志
    private boolean isItemShow = false;
    /**
     * Index the dragged item landed on in the last exchange; getView blanks this cell once.
     */
    private int holdPosition;
    /**
     * Set by exchange and cleared by getView after the first blank draw of holdPosition, so the
     * placeholder lasts for a single pass.
     */
    private boolean isChanged = false;
    private boolean isListChanged = false;
    //是否可见
    boolean isVisible = true;


    /**
     * 显示放下的频道
     *
     * @param isItemShow
     */
    public void setShowDropItem(boolean isItemShow) {
        this.isItemShow = isItemShow;
    }

    /**
     * 构造方法
     *
     * @param context
     * @param channelList
     */
    public DragAdapter(Context context, List<CategoryBean.CateListBean.TagsArrBean> channelList) {
        this.context = context;
        this.channelList = channelList;
    }

    @Override
    public int getCount() {
        return null == channelList ? 0 : channelList.size();
    }

    @Override
    public CategoryBean.CateListBean.TagsArrBean getItem(int position) {
        if (channelList == null || channelList.size() == 0) {
            return null;
        }
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so nothing from convertView carries over between
        // positions.
        View view = LayoutInflater.from(context).inflate(R.layout.item_experience_tab_new, null);
        item_text = view.findViewById(R.id.tv_content_tab);
        CategoryBean.CateListBean.TagsArrBean channel = getItem(position);
        item_text.setText(channel.getTitle());
        // The first N cells, with N read from preferences and 0 as the default, are drawn blue and
        // disabled. With N = 3, positions 0 to 2 qualify; with the default the test is never true.
        if (position <= SPUtils.getInstance().getInt("ex_locked_num",0)-1) {
            item_text.setTextColor(context.getResources().getColor(R.color.blue_3ea3ff));
            item_text.setEnabled(false);
        }
        // Skipped while setShowDropItem(true) holds, so the dropped item keeps its text in that
        // mode.
        if (isChanged && (position == holdPosition) && !isItemShow) {
            item_text.setText("");
            item_text.setSelected(true);
            item_text.setEnabled(true);
            isChanged = false;
        }

        // After setVisible(false), the last cell is drawn as an empty selected slot.
        if (!isVisible && (position == -1 + channelList.size())) {
            item_text.setText("");
            item_text.setSelected(true);
            item_text.setEnabled(true);
        }

        // Blanks the cell chosen by setRemove until remove deletes it.
        if (remove_position == position) {
            item_text.setText("");
        }
        return view;
    }

    /**
     * 添加频道列表
     */
    public void addItem(CategoryBean.CateListBean.TagsArrBean channel) {
        this.channelList.add(channel);
        isListChanged = true;
        notifyDataSetChanged();
    }

    /**
     * 拖动变更频道排序
     */
    public void exchange(int dragPostion, int dropPostion) {
        holdPosition = dropPostion;
        CategoryBean.CateListBean.TagsArrBean dragItem = getItem(dragPostion);
        Log.d(TAG, "startPostion=" + dragPostion + ";endPosition=" + dropPostion);
        // Inserts first, then removes, with the index shifted by the insertion. Moving down in
        // [A,B,C,D,E] with drag 1 and drop 3 adds B at 4, giving [A,B,C,D,B,E], then removes index
        // 1, giving [A,C,D,B,E] with B at 3. Moving up with drag 3 and drop 1 adds D at 1, giving
        // [A,D,B,C,D,E], then removes index 4, giving [A,D,B,C,E].
        if (dragPostion < dropPostion) {
            channelList.add(dropPostion + 1, dragItem);
            channelList.remove(dragPostion);
        } else {
            channelList.add(dropPostion, dragItem);
            channelList.remove(dragPostion + 1);
        }
        isChanged = true;
        isListChanged = true;
        notifyDataSetChanged();
    }

    /**
     * 获取频道列表
     */
    public List<CategoryBean.CateListBean.TagsArrBean> getChannnelLst() {
        return channelList;
    }

    /**
     * 设置删除的position
     */
    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    /**
     * 删除频道列表
     */
    public void remove() {
        // Must follow setRemove with a valid index; it then resets remove_position to -1 so no
        // cell stays blank.
        channelList.remove(remove_position);
        remove_position = -1;
        isListChanged = true;
        notifyDataSetChanged();
    }

    /**
     * 隐藏频道
     */
    public void removeView(int position) {
        // Deletes by index directly and, unlike remove, leaves isListChanged as it is.
        channelList.remove(position);
        notifyDataSetChanged();
    }

    public void setListDate(List<CategoryBean.CateListBean.TagsArrBean> channelList) {
        // Swaps the list without notifying, so callers must call notifyDataSetChanged to redraw.
        this.channelList = channelList;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public boolean isListChanged() {
        return isListChanged;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }
}
