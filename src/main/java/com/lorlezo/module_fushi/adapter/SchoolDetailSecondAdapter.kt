/*
 * Binds one child row of the school detail list by writing profession_name, one_num and two_num
 * into tv_name, tv_num1 and tv_num2; a null item passes nulls to all three.
 */
package com.lorlezo.module_fushi.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.fushi.SchoolDetailChildItemData
import com.lorlezo.module_fushi.R

class SchoolDetailSecondAdapter :
    BaseQuickAdapter<SchoolDetailChildItemData, BaseViewHolder>(R.layout.item_chushi_school_detail_second) {
    override fun convert(helper: BaseViewHolder, item: SchoolDetailChildItemData?) {
        helper.setText(R.id.tv_name, item?.profession_name)
        helper.setText(R.id.tv_num1, item?.one_num)
        helper.setText(R.id.tv_num2, item?.two_num)
    }
}
