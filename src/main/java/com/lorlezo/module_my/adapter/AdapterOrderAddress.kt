/*
 * Binds one order address row: name and phone together on the first line, address on the second,
 * and the quantity prefixed with "X".
 */
package com.lorlezo.module_my.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.find.OrderDetailAddress
import com.lorlezo.module_my.R

/**
 * @property  desc 订单收货地址
 */
class AdapterOrderAddress : BaseQuickAdapter<OrderDetailAddress, BaseViewHolder>(R.layout.item_order_address) {

    override fun convert(helper: BaseViewHolder, item: OrderDetailAddress?) {
        // Kotlin string templates print a null property as the text "null", so a null item or
        // field appears literally rather than as blank.
        helper.setText(R.id.order_detail_name_and_phone, "${item?.name}  ${item?.phone}")
        helper.setText(R.id.order_detail_address_detail, "${item?.address}")
        helper.setText(com.lorlezo.lib_model.R.id.tv_num,"X${item?.num}")
    }
}
