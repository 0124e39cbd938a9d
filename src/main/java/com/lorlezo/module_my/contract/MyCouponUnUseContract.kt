/*
 * Pages the unused-coupon list by type, page index and page size. The view shows replaced or
 * appended lists and stops the matching indicator. finishLoadMoreWithNothing ends a load-more that
 * brought no further coupons.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.CouponItemBean

interface MyCouponUnUseContract {

    interface View : IBaseView {

        fun showRefreshlist(list: List<CouponItemBean>)

        fun showLoadMoreList(list: List<CouponItemBean>)

        fun finishRefresh()

        fun finishLoadMore()

        fun finishLoadMoreWithNothing()
    }


    interface Presenter : IPresenter<View> {

        fun getCouponList(type: String,page:Int,pageNum: Int)

        fun loadMoreCoupon()
    }
}
