/*
 * Binds each school row from an OnLineSchoolData: the row shows school_title, and isSelected alone
 * decides both the name's colour and whether the selected icon is visible.
 */
package com.lorlezo.module_tiku_online.adapter

import com.lorlezo.lib_model.bean.linetiku.OnLineSchoolData
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class SchoolListChildAdapter : BaseQuickAdapter<OnLineSchoolData, BaseViewHolder>(R.layout.adapter_school_child) {
    override fun convert(holder: BaseViewHolder, item: OnLineSchoolData) {
        holder.setText(R.id.school_name, item.school_title)
        // Both branches set the colour and the icon, so a recycled row never keeps the previous
        // item's selected look.
        if (item.isSelected) {
            holder.setTextColorRes(R.id.school_name, R.color.color_3982f7)
            holder.setVisible(R.id.selected_icon, true)
        } else {
            holder.setTextColorRes(R.id.school_name, R.color.color_666666)
            holder.setVisible(R.id.selected_icon, false)
        }
    }
}
