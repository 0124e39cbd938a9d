/*
 * Declares the view and presenter for a list of CircleBean.ListBean items that supports refresh,
 * paging, per-item actions and a followed-items mode. Every presenter method except
 * isFromAttention returns nothing, so all results go back through View callbacks. Several id
 * parameters and setBundle's Bundle are nullable, so implementations must cope with null input.
 */
package com.lorlezo.module_my.contract

import android.os.Bundle

import com.lorlezo.lib_model.adapter.CircleMutiItemAdapter
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.Forum.CircleAttentionBean
import com.lorlezo.lib_model.bean.Forum.CircleBean

interface CircleItemContract {
    interface View : IBaseView {
        fun showDataDelCircle()
        fun showLoseInterest(isLoseInterest: Boolean)
        fun showReportDialog()
        /**
         * Takes the top items together with two flags: whether the top section is expanded and
         * whether the expand control is shown.
         */
        fun showTopData(list: List<CircleBean.ListBean>, isTopExpend: Boolean, showExpend: Boolean)
        /**
         * The isLoadMore flag matches getCircleList's own argument, so the view can tell a failed
         * append from a failed refresh.
         */
        fun showDataFail(isLoadMore: Boolean)
        /**
         * Carries a page plus a haveMore flag. Unlike showRefreshData, this list is not nullable.
         */
        fun showMoreData(list: List<CircleBean.ListBean>, haveMore: Boolean)
        fun showDig(digId: String)
        fun showRefresh()
        fun showDataIcon(type: String)
        fun showAttentionEmpty()
        fun showConcernCateList(list: List<CircleAttentionBean>?)
        fun showRefreshData(list: List<CircleBean.ListBean>?)

    }

    interface Presenter : IPresenter<View> {
        fun setBundle(bundle: Bundle?)

        fun expendClick()
        fun updateOrderState(state: String)
        /**
         * The only presenter method here that returns a value. The view can query this mode
         * directly instead of waiting for a callback.
         */
        fun isFromAttention(): Boolean
        fun reportCircle(circleId: String?, tags_id: String?)
        fun getReportTags()
        fun loseInterest(id: String?)
        fun delCircle(id: String?)
        /**
         * The listener is nullable, so callers may request an icon action without supplying a digg
         * callback.
         */
        fun getCircleIcon(
            id: String?,
            type: String,
            lis: CircleMutiItemAdapter.OnDiggClickLis?
        )

        fun getCircleList(isLoadMore: Boolean)

    }
}
