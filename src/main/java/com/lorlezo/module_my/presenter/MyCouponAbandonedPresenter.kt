/*
 * Presenter that pages a coupon list of type "1" from FindModel, 20 per page. refresh restarts at
 * page 1 and marks the response as a replacement; loadMoreCoupon asks for mPage and marks it as an
 * append. Each subscription is passed to addDispose.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.module_my.contract.MyCouponAbandonedContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyCouponAbandonedPresenter : BasePresenter<MyCouponAbandonedContract.View>(), MyCouponAbandonedContract.Presenter {

    private val mFindModel: FindModel = AllModelSingleton.getFindModel()
    /**
     * Starts true, so the first response is shown as a refresh.
     */
    private var isRefresh = true
    private var mPage = 1

    @SuppressLint("CheckResult")
    override fun refresh() {
        isRefresh = true
        mPage = 1
        getCouponList("1", mPage, 20)
    }

    override fun loadMoreCoupon() {
        isRefresh = false
        getCouponList("1", mPage, 20)
    }

    /**
     * refresh and loadMoreCoupon both pass mPage as the page.
     */
    override fun getCouponList(type: String, page: Int, pageNum: Int) {
        val disposable = mFindModel.getCouponList(null, null, type, page, pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // mPage advances only on success: after refresh loads page 1 it is 2, and a
                    // failed request leaves it unchanged so the next call retries that page.
                    mPage += 1
                    if (isRefresh) {
                        mView.showRefreshlist(it)
                        mView.finishRefresh()
                    } else {
                        mView.showLoadMoreList(it)
                        mView.finishLoadMore()
                    }
                }, {
                    // On error only the matching indicator is stopped; the list is left as it was.
                    if (isRefresh) {
                        mView.finishRefresh()
                    } else {
                        mView.finishLoadMore()
                    }
                })
        addDispose(disposable)
    }
}
