/*
 * Pages through the user's orders 20 at a time, and asks the server before an unpaid order is paid
 * again. currentPage, noMore and mList are shared by refreshData, loadMore and getOrderList.
 * getOrderList reads currentPage to decide whether the reply replaces or extends mList, and
 * whether refreshSuccess or loadMoreSuccess ends the view's loading state. checkCouponIsUse parses
 * the raw reply as JSON and returns the item through orderIsOk only on code "200".
 */
package com.lorlezo.module_my.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.find.OrderData
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.MyOrderContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * My orders, paged; an unpaid order is paid again only after the server confirms it may be
 * (pull_order, which also checks its coupon).
 */
class MyOrderPresenter : BasePresenter<MyOrderContract.View>(), MyOrderContract.Presenter {

    private val mFindModel: FindModel = AllModelSingleton.getFindModel()
    private var currentPage = 1
    private val pageSize = 20
    /**
     * Recomputed after every successful page, so a refresh that brings a full page re-enables
     * loadMore.
     */
    private var noMore = false
    /**
     * The same list object is handed to the view each time; it is cleared only when page 1
     * arrives.
     */
    private val mList = arrayListOf<OrderData>()

    override fun refresh() {
        refreshData()
    }

    override fun refreshData() {
        currentPage = 1
        getOrderList()
    }

    override fun loadMore() {
        if (noMore) {
            ToastUtils.showShort("暂无更多数据")
            // The view's load-more state still has to be ended, even though no request is made.
            mView.loadMoreSuccess()
        } else {
            // Raised before the request; getOrderList lowers it again if the request fails.
            currentPage++
            getOrderList()
        }
    }

    private fun getOrderList() {
        addDispose(mFindModel.getOrderList(currentPage, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A full page of 20 leaves more to fetch, while 19 or an empty page ends paging; a
                // last page of exactly 20 therefore costs one extra, empty request.
                noMore = it.size < pageSize
                if (currentPage == 1) {
                    mList.clear()
                    mView.refreshSuccess()
                } else {
                    mView.loadMoreSuccess()
                }
                mList.addAll(it)
                mView.setOrderData(mList)
            }, {
                if (currentPage == 1) mView.refreshSuccess() else {
                    // Undoing the increment makes the next loadMore ask for the same page again.
                    currentPage--
                    mView.loadMoreSuccess()
                }
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }

    override fun checkCouponIsUse(orderId: String, item: OrderData) {
        mView.showWaitDialog("")
        // The user id passed is the one stored for currentPayAppId.
        addDispose(mFindModel.checkCouponIsUse(orderId, UserUtils.getUserIDByAppId(TiKuOnLineHelper.currentPayAppId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                val json = JSONObject(it)
                if (json.optString("code") == "200") {
                    mView.orderIsOk(item)
                } else {
                    // For any other code the server's message is shown; optString gives "" when
                    // the field is absent.
                    ToastUtils.showShort(json.optString("message"))
                }
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            }))
    }
}
