/*
 * Shows a pageable list of coupons, each row bound by CouponAdapter, inside a pull-to-refresh
 * layout. Pulling down calls the presenter's refresh and pulling up calls loadMoreCoupon. The
 * presenter answers through the view callbacks, which either replace the rows or append a page,
 * and then stop the matching refresh or load-more indicator. Every callback finds its views
 * through requireView, so callbacks must only run while the fragment's view exists.
 */
package com.lorlezo.module_my.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.CouponItemBean
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.CouponAdapter
import com.lorlezo.module_my.contract.MyCouponUnUseContract
import com.lorlezo.module_my.presenter.MyCouponUnUsePresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * A simple [Fragment] subclass.
 */
class MyCouponUnUseFragment : BasePresenterFragment<String, MyCouponUnUseContract.View, MyCouponUnUseContract.Presenter>()
        , MyCouponUnUseContract.View {

    /**
     * Created along with the fragment and handed to the base class through getPresenter; the
     * refresh and load-more listeners also call it directly.
     */
    private var mPresenter: MyCouponUnUsePresenter = MyCouponUnUsePresenter()
    override fun getPresenter(): IPresenter<MyCouponUnUseContract.View> {
        return mPresenter
    }

    private val mAdapter = CouponAdapter()


    override fun initLayoutId(): Int {
        return R.layout.fragment_coupon_list
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<RecyclerView>(R.id.system_message_recycleview).layoutManager = LinearLayoutManager(getMActivity())
        requireView().findViewById<RecyclerView>(R.id.system_message_recycleview).adapter = mAdapter
        // When there are zero coupons, the adapter shows this empty-state view in place of rows.
        mAdapter.setEmptyView(showNullDataView("暂无优惠券"))
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mPresenter.refresh()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            mPresenter.loadMoreCoupon()
        }
    }

    override fun showRefreshlist(list: List<CouponItemBean>) {
        mAdapter.setNewData(list)
    }

    override fun showLoadMoreList(list: List<CouponItemBean>) {
        mAdapter.addData(list)
    }

    override fun finishRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
    }

    override fun finishLoadMore() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
    }

    /**
     * Used when the presenter has no further page, so the footer switches to its no-more-data
     * state and stops offering to load more.
     */
    override fun finishLoadMoreWithNothing() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
    }

}
