/*
 * Loads one order's detail and checks with the server before the order is paid again. Both
 * requests run on io, report on the main thread and are registered with addDispose. refresh does
 * nothing, so the view must call getOrderDetail itself with the order id. checkCouponIsUse shows
 * no wait dialog and reaches startPay only when the reply's code is "200".
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.OrderDetailData
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.OrderDetailContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * One order; paying it again goes to startPay once the server confirms it may be paid
 * (pull_order, which also checks its coupon).
 */
class OrderDetailPresenter : BasePresenter<OrderDetailContract.View>(), OrderDetailContract.Presenter {

    private val mFindModel: FindModel = AllModelSingleton.getFindModel()

    override fun refresh() {}

    override fun getOrderDetail(order_id: String) {
        addDispose(mFindModel.getOrderDetail(order_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.setOrderDetailData(it)
            }, {
                // A failed load only shows a toast; the view keeps whatever it showed before.
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }

    override fun checkCouponIsUse(orderId: String, item: OrderDetailData) {
        // The user id passed is the one stored for currentPayAppId, the same as in the order list.
        addDispose(mFindModel.checkCouponIsUse(orderId, UserUtils.getUserIDByAppId(TiKuOnLineHelper.currentPayAppId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The reply is a raw string; if JSONObject cannot parse it, RxJava passes the
                // exception to the error handler below, which toasts it.
                val json = JSONObject(it)
                if (json.optString("code") == "200") {
                    mView.startPay(item)
                } else {
                    // For any other code the server's message is toasted and no payment starts.
                    ToastUtils.showShort(json.optString("message"))
                }
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }
}
