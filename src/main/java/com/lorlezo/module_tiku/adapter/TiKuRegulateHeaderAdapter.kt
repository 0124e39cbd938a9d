/*
 * Binds a header row in the admission-information list, showing only the bean's title.
 */
package com.lorlezo.module_tiku.adapter

import com.lorlezo.lib_model.bean.tiku.InformationData
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku.R

class TiKuRegulateHeaderAdapter : BaseQuickAdapter<InformationData, BaseViewHolder>(R.layout.header_item_regulate) {

    override fun convert(helper: BaseViewHolder, bean: InformationData) {
        helper.setText(R.id.tv_title, bean.title)
    }
}
