/*
 * Renders a list of retest directions in which each item's isSelect drives both the check marker
 * and the color of the name.
 */
package com.lorlezo.module_fushi.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.fushi.ReTestDirectionItemBean
import com.lorlezo.module_fushi.R

class ReTestSelectAdapter : BaseQuickAdapter<ReTestDirectionItemBean, BaseViewHolder>(R.layout.adapter_retest_select) {
    override fun convert(helper: BaseViewHolder, item: ReTestDirectionItemBean?) {
        // A null item leaves the recycled row as it was. When selected, right_select_tv is shown
        // and the name uses blue_3982f7; otherwise the marker is hidden and the name uses
        // gray_656565.
        item?.let {
            helper.setText(R.id.select_name, item.name)
            helper.setGone(R.id.right_select_tv, item.isSelect)
            if(item.isSelect){
                helper.setTextColor(R.id.select_name,mContext.resources.getColor(R.color.blue_3982f7))
            }else{
                helper.setTextColor(R.id.select_name,mContext.resources.getColor(R.color.gray_656565))
            }
        }
    }
}
