/*
 * Drives a paged order list: the presenter refreshes or loads more and hands lists to
 * setOrderData. checkCouponIsUse gets the order id along with the order itself, and the view's
 * orderIsOk is declared to throw JSONException, so Java callers must catch it.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.OrderData
import java.util.ArrayList
import org.json.JSONException

interface MyOrderContract {

    interface View : IBaseView {

        fun setOrderData(orderLis: ArrayList<OrderData>)

        fun refreshSuccess()

        fun loadMoreSuccess()

        /**
         * 订单是否有效
         */
        @Throws(JSONException::class)
        fun orderIsOk(item: OrderData)

    }


    interface Presenter : IPresenter<View> {

        fun refreshData()

        fun loadMore()

        fun checkCouponIsUse(orderId: String, item: OrderData)

    }

}
