/*
 * Shows course category tabs as a draggable list and highlights the tab whose cate_id equals the
 * id given to setCurrentTabId. The init block registers the adapter as its own drag listener. Drag
 * start scales the dragged row up to 1.1 over 200 ms, and drag end scales it back to 1.0.
 * setCurrentTabId only stores the id, so the rows must be rebound before the highlight moves.
 */
package com.lorlezo.module_course.adapter

import android.os.Build
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.util.Util
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.listener.OnItemDragListener
import com.lorlezo.library.adapter.base.module.DraggableModule
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_course.R
import com.wind.me.xskinloader.SkinManager

class AllCourseTabSelectAdapter : BaseQuickAdapter<CourseHomeTabBean, BaseViewHolder>(R.layout.item_course_tab_select,null),
    OnItemDragListener, DraggableModule {

    /**
     * convert compares this value with each item's cate_id.
     */
    private var currentTabID = ""


    init {
        draggableModule.isSwipeEnabled = false
        // Dragging is enabled only when Util.getIsLorlezo() returns true; swiping is always
        // disabled.
        draggableModule.isDragEnabled = Util.getIsLorlezo()
        draggableModule.setOnItemDragListener(this)
    }

    override fun convert(holder: BaseViewHolder, item: CourseHomeTabBean) {
        // A null cate_title falls back to a fixed placeholder text.
        holder.getView<TextView>(R.id.tv_title).text = item.cate_title ?: "未知"
        // Both branches set both the text colour and the background. A recycled holder would
        // otherwise keep the highlight from the row it showed before.
        if(currentTabID == item.cate_id){
            SkinManager.get().setTextViewColor(holder.getView(R.id.tv_title),R.color.white_ffffff)
            SkinManager.get().setViewBackground(holder.getView(R.id.item_layout),R.drawable.shape_3982f7_radius_7)
        }else{
            SkinManager.get().setTextViewColor(holder.getView(R.id.tv_title),R.color.color_999999)
            SkinManager.get().setViewBackground(holder.getView(R.id.item_layout),R.drawable.shape_f6f6f6_radius_7)
        }
    }

    /**
    设置选中的tabID*/
    fun setCurrentTabId(tabID:String){
        // This does not notify the adapter, so the caller must trigger a refresh for the new
        // selection to show.
        currentTabID = tabID
    }



    /**
     * 拖拽开始的时候动画效果
     **/
    override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
        viewHolder as BaseViewHolder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 拖拽开始的时候动画效果
            val viewAnim: ViewPropertyAnimatorCompat = ViewCompat.animate(viewHolder.itemView)
            // The row grows by 10% to mark it as being dragged.
            viewAnim.setDuration(200).scaleX(1.1f).scaleY(1.1f).start()
        }
    }

    //拖拽结束的时候
    override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
        viewHolder as BaseViewHolder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 拖拽完成之后的动画效果
            val viewAnim: ViewPropertyAnimatorCompat = ViewCompat.animate(viewHolder.itemView)
            // Scaling back to 1.0 undoes the enlargement made in onItemDragStart.
            viewAnim.setDuration(200).scaleX(1.0f).scaleY(1.0f).start()
        }
    }

    /**
     * 拖拽移动时候的回调，不做处理
     **/
    override fun onItemDragMoving(
        source: RecyclerView.ViewHolder?,
        from: Int,
        target: RecyclerView.ViewHolder?,
        to: Int
    ) {

    }
}
