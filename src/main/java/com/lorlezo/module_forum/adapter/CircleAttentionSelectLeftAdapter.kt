/*
 * Shows a single-selection category list for the selection screen. The row whose adapter position
 * equals currentSelectPosition is drawn with black 16sp text on white with its icon shown, and the
 * rest are grey 14sp on light grey with the icon hidden. setCurrentSelectPosition stores the new
 * index and rebinds every row.
 */
package com.lorlezo.module_forum.adapter

import android.widget.TextView

import com.lorlezo.lib_model.bean.Forum.CircleAttentionBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_forum.R
import com.wind.me.xskinloader.SkinManager

class CircleAttentionSelectLeftAdapter() : BaseQuickAdapter<CircleAttentionBean, BaseViewHolder>(R.layout.adapter_school_parent, null) {

    /**
     * Defaults to the first row; an index past the data size leaves every row unselected.
     */
    private var currentSelectPosition = 0 //当前选中位置



    override fun convert(holder: BaseViewHolder, item: CircleAttentionBean) {
        holder.setText(R.id.province_name, item.title)

        // Every property is written in both branches, because a holder bound as selected may be
        // reused for an unselected row.
        if (holder.adapterPosition == currentSelectPosition){
            /**
             * 选中
             */
            SkinManager.get().setTextViewColor(holder.getView(R.id.province_name), R.color.black_333333)
            SkinManager.get().setViewBackground(holder.getView(R.id.ll_item), R.color.white_ffffff)
            holder.getView<TextView>(R.id.province_name).textSize = 16F
            holder.setVisible(R.id.imgIcon,true)
        }else{
            /**
             * 未选中
             */
            SkinManager.get().setTextViewColor(holder.getView(R.id.province_name), R.color.color_999999)
            SkinManager.get().setViewBackground(holder.getView(R.id.ll_item), R.color.color_f6f6f6)
            holder.getView<TextView>(R.id.province_name).textSize = 14F
            holder.setVisible(R.id.imgIcon,false)
        }
    }

    fun setCurrentSelectPosition(currentSelectPosition: Int) {
        this.currentSelectPosition = currentSelectPosition
        // notifyDataSetChanged is needed so the old selected row is also rebound to its unselected
        // look.
        notifyDataSetChanged()
    }
}
