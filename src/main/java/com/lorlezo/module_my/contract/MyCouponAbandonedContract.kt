/*
 * Pages the abandoned-coupon list: getCouponList loads a page by type, page index and page size,
 * loadMoreCoupon asks for more, and the view shows replaced or appended lists and stops the
 * matching indicator.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.CouponItemBean

interface MyCouponAbandonedContract {

    interface View : IBaseView {

        fun showRefreshlist(list: List<CouponItemBean>)

        fun showLoadMoreList(list: List<CouponItemBean>)

        fun finishRefresh()

        fun finishLoadMore()
    }


    interface Presenter : IPresenter<View> {

        fun getCouponList(type: String,page:Int,pageNum:Int)

        fun loadMoreCoupon()
    }
}
