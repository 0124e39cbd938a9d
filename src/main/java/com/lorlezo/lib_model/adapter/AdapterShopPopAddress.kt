/*
 * Fills one parcel row of a shop popup: a numbered title, the recipient's name, phone number and
 * full address, and the quantity. Each row reads only its own AddressData item and its own
 * position.
 */
package com.lorlezo.lib_model.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.AddressData
import com.lorlezo.lib_model.util.ToChineseNumUtils

class AdapterShopPopAddress : BaseQuickAdapter<AddressData, BaseViewHolder>(R.layout.item_shop_pop_address) {
    override fun convert(helper: BaseViewHolder, item: AddressData?) {
        // layoutPosition starts at 0, so the first row passes 1 to numberToChinese.
        helper.setText(R.id.tv_title, "包裹"+ ToChineseNumUtils.numberToChinese(helper.layoutPosition+1))
        // If a field is null, Kotlin's toString on a nullable gives the text "null".
        helper.setText(R.id.tv_name, item?.addr_name.toString())
        helper.setText(R.id.tv_phone, item?.addr_mobile.toString())
        // Province, city, region and detail are joined with no separators.
        helper.setText(R.id.tv_address, item?.addr_province.toString() +item?.addr_city.toString()+
                item?.addr_region.toString()+item?.addr_detail.toString())
        helper.setText(R.id.tv_num, "X"+item?.buy_num.toString())
    }
}
