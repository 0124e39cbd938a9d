/*
 * Pages through the coupon list requested with type "2", twenty items per page. refresh resets
 * mPage to 1 and sets isRefresh so that the reply replaces the shown list. loadMoreCoupon keeps
 * mPage and clears isRefresh so that the reply is appended. getCouponList fetches on an IO thread
 * and handles the reply on the main thread.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.module_my.contract.MyCouponUseContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyCouponUsePresenter : BasePresenter<MyCouponUseContract.View>() , MyCouponUseContract.Presenter {
    private var mFindModel: FindModel = AllModelSingleton.findModel
    private var isRefresh: Boolean = true
    private var mPage: Int = 1

    override fun refresh() {
        isRefresh = true
        mPage = 1
        getCouponList("2", mPage, 20)
    }

    override fun loadMoreCoupon() {
        isRefresh = false
        getCouponList("2", mPage, 20)
    }

    @SuppressLint("CheckResult")
    override fun getCouponList(type: String, page: Int, pageNum: Int) {
        mFindModel.getCouponList(null,null,type,page,pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // This is the only place mPage is raised, so a failed request leaves it
                    // unchanged and the same page is asked for again.
                    mPage++
                    if (isRefresh){
                        mView.showRefreshlist(it)
                        mView.finishRefresh()
                    }else{
                        mView.showLoadMoreList(it)
                        // Load-more always ends with finishLoadMore, whatever the page size, so
                        // the view is never told that the list has run out.
                        mView.finishLoadMore()
                    }
                },{
                    // Errors only end the view's loading state; nothing is shown to the user.
                    if (isRefresh){
                        mView.finishRefresh()
                    }else{
                        mView.finishLoadMore()
                    }
                })
    }
}
