/*
 * Shows a second coupon list with the same layout and refresh flow as MyCouponUnUseFragment, but
 * its rows are bound by CouponOutOfCommissionAdapter. Pulling down calls the presenter's refresh
 * and pulling up calls loadMoreCoupon. Results come back through showRefreshlist, which replaces
 * the rows, and showLoadMoreList, which appends a page. finishRefresh or finishLoadMore then stops
 * the spinner. Callbacks read their views through requireView, so they must arrive while the view
 * is attached.
 */
package com.lorlezo.module_my.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.CouponOutOfCommissionAdapter
import com.lorlezo.module_my.contract.MyCouponUseContract
import com.lorlezo.module_my.presenter.MyCouponUsePresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 我的优惠券
 * A simple [Fragment] subclass.
 */
class MyCouponUseFragment : BasePresenterFragment<String, MyCouponUseContract.View, MyCouponUseContract.Presenter>()
        , MyCouponUseContract.View {
    private var mPresenter: MyCouponUsePresenter = MyCouponUsePresenter()
    override fun getPresenter(): IPresenter<MyCouponUseContract.View> {
        return mPresenter
    }

    private val mAdapter = CouponOutOfCommissionAdapter()
    override fun initLayoutId(): Int {
        return R.layout.fragment_coupon_list
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<RecyclerView>(R.id.system_message_recycleview).layoutManager = LinearLayoutManager(getMActivity())
        requireView().findViewById<RecyclerView>(R.id.system_message_recycleview).adapter = mAdapter
        // An empty result shows this placeholder in place of rows.
        mAdapter.setEmptyView(showNullDataView("暂无优惠券"))
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mPresenter.refresh()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            mPresenter.loadMoreCoupon()
        }
    }

    /**
     * A refresh result replaces whatever pages were shown before; a later load-more page is
     * appended by showLoadMoreList.
     */
    override fun showRefreshlist(list: List<CouponItemBean>) {
        mAdapter.setNewData(list)
    }

    override fun showLoadMoreList(list: List<CouponItemBean>) {
        mAdapter.addData(list)
    }

    /**
     * Must follow each refresh result, otherwise the pull-down indicator keeps spinning.
     */
    override fun finishRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun finishLoadMore() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }
}
