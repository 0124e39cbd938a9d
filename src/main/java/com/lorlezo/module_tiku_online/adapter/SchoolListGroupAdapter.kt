/*
 * Binds a list of province names given as plain strings. The one row whose adapter position equals
 * currentSelectPosition gets the darker colour, 16sp text and a visible icon; every other row gets
 * the lighter colour, 14sp text and no icon.
 */
package com.lorlezo.module_tiku_online.adapter

import android.widget.TextView
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class SchoolListGroupAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_school_parent) {

    /**
     * Starts at 0, so the first row is highlighted; changing it redraws nothing until the caller
     * notifies the adapter.
     */
    var currentSelectPosition: Int = 0

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.province_name, item)
        if (holder.adapterPosition == currentSelectPosition) {
            //选中了
            SkinManager.get().setTextViewColor(holder.getView(R.id.province_name), R.color.black_333333)
            holder.getView<TextView>(R.id.province_name).textSize = 16f

            holder.setVisible(R.id.imgIcon, true)
        } else {

            SkinManager.get().setTextViewColor(holder.getView(R.id.province_name), R.color.color_999999)
            holder.getView<TextView>(R.id.province_name).textSize = 14f
            holder.setVisible(R.id.imgIcon, false)

        }
    }
}
