/*
 * Shows export choices as toggleable rows: a tap flips the item's check flag and redraws the list,
 * and each row's background colour follows that flag.
 */
package com.lorlezo.module_tiku_online.adapter

import com.lorlezo.lib_model.bean.online.ExportInfo
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class BottomExportAdapter : BaseQuickAdapter<ExportInfo, BaseViewHolder>(R.layout.item_bottom_export) {

    override fun convert(holder: BaseViewHolder, item: ExportInfo) {
        if (item.check) {
            SkinManager.get().setViewBackground(holder.itemView, R.color.blue_ffcfe1ff)

        } else {
            SkinManager.get().setViewBackground(holder.itemView, R.color.color_f5f5f5)
        }
        holder.setText(R.id.tv_title, item.value ?: "")
        // The listener is set again on every bind so it captures this row's current item;
        // notifyDataSetChanged rebinds all rows so every background matches its check.
        holder.itemView.clickWithTrigger {
            item.check = item.check.not()
            notifyDataSetChanged()
        }

    }

}
