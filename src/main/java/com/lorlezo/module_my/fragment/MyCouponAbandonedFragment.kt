/*
 * Shows one paged list of coupons, with pull-to-refresh and load-more passed straight to
 * MyCouponAbandonedPresenter. The presenter answers through showRefreshlist, which replaces the
 * adapter's rows, or showLoadMoreList, which appends to them. It then calls finishRefresh or
 * finishLoadMore to stop the matching indicator.
 */
package com.lorlezo.module_my.fragment

import androidx.recyclerview.widget.LinearLayoutManager

import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.CouponOutOfCommissionAdapter
import com.lorlezo.module_my.contract.MyCouponAbandonedContract
import com.lorlezo.module_my.presenter.MyCouponAbandonedPresenter
import kotlinx.android.synthetic.main.fragment_coupon_list.*

class MyCouponAbandonedFragment : BasePresenterFragment<String, MyCouponAbandonedContract.View, MyCouponAbandonedContract.Presenter>(), MyCouponAbandonedContract.View {

    private var mPresenter = MyCouponAbandonedPresenter()
    // Created with the fragment rather than in initView, so it is never null and is used without
    // ?.
    private val mAdapter = CouponOutOfCommissionAdapter()


    override fun getPresenter(): IPresenter<MyCouponAbandonedContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_coupon_list
    }

    override fun initView() {
        super.initView()
        system_message_recycleview.layoutManager = LinearLayoutManager(mActivity)
        system_message_recycleview.adapter = mAdapter
        // The adapter shows this view whenever it holds no rows, for example after a refresh
        // returns an empty list.
        mAdapter.setEmptyView(showNullDataView("暂无优惠券"))

        refreshLayout.setOnRefreshListener {
            mPresenter.refresh()
        }
        refreshLayout.setOnLoadMoreListener {
            mPresenter.loadMoreCoupon()
        }
    }

    override fun showRefreshlist(list: List<CouponItemBean>) {
        mAdapter.setNewData(list)
    }

    override fun showLoadMoreList(list: List<CouponItemBean>) {
        mAdapter.addData(list)
    }

    // The ?. call does nothing if refreshLayout is null when the presenter answers.
    override fun finishRefresh() {
        refreshLayout?.finishRefresh()
    }

    override fun finishLoadMore() {
        refreshLayout?.finishLoadMore()
    }

}
