/*
 * Shows course tab titles as pills and highlights the one whose id matches currentTabID. The
 * adapter registers itself as its own drag listener, so a dragged row scales up at drag start and
 * back at drag end. Drag and swipe both start disabled, so those callbacks run only after a caller
 * turns dragging on.
 */
package com.lorlezo.lib_model.adapter

import android.os.Build
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.listener.OnItemDragListener
import com.lorlezo.library.adapter.base.module.DraggableModule
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

/**
 * 课程类型选择框 Adapter
 */
class AllCourseTabSelectAdapter :
    BaseQuickAdapter<CourseHomeTabBean, BaseViewHolder>(R.layout.item_course_tab_select),
    DraggableModule, OnItemDragListener {

    /**
     * The listener is registered even though dragging is off, so enabling isDragEnabled later is
     * enough to get the scale animations.
     */
    init {
        draggableModule.isSwipeEnabled = false
        draggableModule.isDragEnabled = false
        draggableModule.setOnItemDragListener(this)
    }

    /**
     * The tab to highlight. It is compared by exact string equality with each item's id.
     */
    private var currentTabID: String = ""

    override fun convert(holder: BaseViewHolder, item: CourseHomeTabBean) {
        // A null title is shown as "未知".
        holder.getView<TextView>(R.id.tv_title).text = item.title ?: "未知"
        if (currentTabID == item.id) {
            SkinManager.get().setTextViewColor(holder.getView(R.id.tv_title), R.color.white_ffffff)
            SkinManager.get().setViewBackground(holder.getView(R.id.item_layout), R.drawable.shape_3982f7_radius_7)
        } else {
            SkinManager.get().setTextViewColor(holder.getView(R.id.tv_title), R.color.color_999999)
            SkinManager.get().setViewBackground(holder.getView(R.id.item_layout), R.drawable.shape_f6f6f6_radius_7)
        }
    }

    /**
     * This only stores the id. Rows change colour after the caller makes the adapter rebind them.
     */
    fun setCurrentTabId(tabID: String) {
        currentTabID = tabID
    }

    /**
     * The cast throws if the holder is not this library's BaseViewHolder. The row grows to 110%
     * over 200 ms.
     */
    override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
        var holder = viewHolder as BaseViewHolder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.animate(holder.itemView).setDuration(200).scaleX(1.1f).scaleY(1.1f).start()
        }
    }

    /**
     * Moving needs no extra work here.
     */
    override fun onItemDragMoving(
        source: RecyclerView.ViewHolder?,
        from: Int,
        target: RecyclerView.ViewHolder?,
        to: Int
    ) {
    }

    /**
     * Scales the row back to 100% over 200 ms, undoing onItemDragStart.
     */
    override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
        var holder = viewHolder as BaseViewHolder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.animate(holder.itemView).setDuration(200).scaleX(1f).scaleY(1f).start()
        }
    }
}
