/*
 * When invoked with the text view, opens the shop service agreement page for the given goods,
 * passing the goods' agreement address and a "confirm_order" source tag.
 */
package com.lorlezo.module_find.fragment

import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.bean.find.GoodsDetailData

class ShopAgreementClick(private val goods:GoodsDetailData):(TextView) -> Unit{
    override fun invoke(view: TextView) {
        ARouter.getInstance().build("/find/ShopServiceAgreementActivity")
            .withString("web_view_url", goods.agreement_addr)
            .withString("from_type_", "confirm_order")
            .navigation()
    }
}
