/*
 * Binds one ChuShiMaterialItemBean to each item_chushi_school row and sets only its name on
 * tv_school_name. Taps and selection are left to the code that owns the adapter.
 */
package com.lorlezo.module_fushi.adapter

import com.lorlezo.lib_model.bean.fushi.ChuShiMaterialItemBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_fushi.R

/**
 * The schools of the first exam's school picker (ChuShiSchoolFragment), one name a row.
 */
class ChuShiSchoolAdapter : BaseQuickAdapter<ChuShiMaterialItemBean, BaseViewHolder>(R.layout.item_chushi_school) {
    override fun convert(holder: BaseViewHolder, item: ChuShiMaterialItemBean) {
        holder.setText(R.id.tv_school_name, item.name)
    }
}
