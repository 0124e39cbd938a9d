/*
 * Couples an order-detail View with its presenter. Each of the View's three callbacks takes an
 * OrderDetailData, the same type that checkCouponIsUse receives along with an order id.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.find.OrderDetailData

interface OrderDetailContract {

    interface View : IView {
        fun setOrderDetailData(orderData: OrderDetailData)
        fun startPay(item: OrderDetailData)
        fun orderIsOk(item: OrderDetailData)
    }

    interface Presenter : IPresenter<View> {
        fun getOrderDetail(order_id: String)
        fun checkCouponIsUse(orderId: String, item: OrderDetailData)
    }
}
