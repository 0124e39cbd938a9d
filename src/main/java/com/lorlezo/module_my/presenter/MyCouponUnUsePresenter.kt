/*
 * Pages through the coupon list requested with type "0", twenty items per page, and hands each
 * page to the view. refresh resets mPage to 1 and sets isRefresh so that the result replaces the
 * list. loadMoreCoupon keeps mPage and clears isRefresh so that the result is appended. Both go
 * through getCouponList, which fetches on an IO thread and reads isRefresh on the main thread when
 * the reply arrives.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.FindModel
import com.lorlezo.module_my.contract.MyCouponUnUseContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyCouponUnUsePresenter : BasePresenter<MyCouponUnUseContract.View>() , MyCouponUnUseContract.Presenter {
    private var mFindModel: FindModel = AllModelSingleton.findModel
    private var isRefresh: Boolean = true
    private var mPage: Int = 1

    override fun refresh() {
        isRefresh = true
        mPage = 1
        getCouponList("0", mPage, 20)
    }

    override fun loadMoreCoupon() {
        isRefresh = false
        getCouponList("0", mPage, 20)
    }

    @SuppressLint("CheckResult")
    override fun getCouponList(type: String, page: Int, pageNum: Int) {
        mFindModel.getCouponList(null,null,type,page,pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // mPage is raised only after a success, so after refresh loads page 1 the next
                    // load-more asks for page 2, and a failed request leaves mPage as it was.
                    mPage++
                    if (isRefresh){
                        mView.showRefreshlist(it)
                        mView.finishRefresh()
                    }else{
                        mView.showLoadMoreList(it)
                        // A load-more page shorter than 20 items, for example 7, tells the view
                        // that nothing more is left; a full page of 20 keeps load-more open.
                        if (it.size < 20){
                            mView.finishLoadMoreWithNothing()
                        }else{
                            mView.finishLoadMore()
                        }
                    }
                },{
                    if (isRefresh){
                        mView.finishRefresh()
                    }else{
                        mView.finishLoadMoreWithNothing()
                    }
                }).apply { addDispose(this) }
    }
}
