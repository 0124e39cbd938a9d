/*
 * Binds one export record per row, showing the export time, the destination email and a state
 * label. The label's text and colour depend on export_type.
 */
package com.lorlezo.module_my.adapter

import android.widget.TextView

import com.lorlezo.lib_model.bean.online.ExportHistoryBean
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R
import com.wind.me.xskinloader.SkinManager

class MyExportAdapter : BaseQuickAdapter<ExportHistoryBean, BaseViewHolder>(R.layout.item_my_export) {
    override fun convert(holder: BaseViewHolder, item: ExportHistoryBean) {
        // Blank time or email text falls back to the "未定义" placeholder.
        holder.getView<TextView>(R.id.tv_time).text =
            item.export_time.emptyWithDefault("未定义")
        holder.getView<TextView>(R.id.tv_email).text =
            item.export_email.emptyWithDefault("未定义")
        holder.getView<TextView>(R.id.tv_state).apply {
            // Only the three known codes set the label. For any other export_type, text and colour
            // are left as they were, which on a reused holder means the previous item's state.
            when (item.export_type) {
                "fail" -> {
                    text = "发送失败"
                    SkinManager.get().setTextViewColor(this, R.color.color_F16E69)
                }
                "handle" -> {
                    text = "处理中"
                    SkinManager.get().setTextViewColor(this, R.color.green_62c598)
                }
                "succ" -> {
                    text = "已发送"
                    SkinManager.get().setTextViewColor(this, R.color.color_666666)
                }
            }
        }

    }
}
