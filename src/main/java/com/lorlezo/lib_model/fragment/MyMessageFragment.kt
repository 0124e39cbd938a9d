/*
 * Shows a paged list of message items with pull-to-refresh and load-more, both delegated to
 * MyMessagePresenter. The presenter pushes results back through showMessageData, refreshSuccess
 * and loadMoreSuccess. Loading starts only when the fragment first becomes visible, by triggering
 * the refresh layout's auto refresh. Taps on an item's details or comment action are forwarded to
 * the presenter.
 */
package com.lorlezo.lib_model.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.adapter.MyMessageAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.contract.MyMessageContract
import com.lorlezo.lib_model.presenter.MyMessagePresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MyMessageFragment : RealVisibleHintBaseFragment<String, MyMessageContract.View, MyMessageContract.Presenter>()
        , MyMessageContract.View {
    companion object {
        /**
         * isForum is stored as is_forum in the arguments, which the intent property returns.
         */
        fun newInstance(isForum: Boolean = false): MyMessageFragment {
            val fragment = MyMessageFragment()
            val bundle = Bundle()
            bundle.putBoolean("is_forum", isForum)
            fragment.arguments = bundle
            return fragment
        }
    }
    private var mPresenter = MyMessagePresenter()
    override fun getPresenter() = mPresenter
    private var mAdapter = MyMessageAdapter()

    override fun initLayoutId() = R.layout.fragment_my_message
    override fun initView() {
        view!!.findViewById<RecyclerView>(R.id.my_message_recycleview).layoutManager = LinearLayoutManager(mActivity)
        view!!.findViewById<RecyclerView>(R.id.my_message_recycleview).adapter = mAdapter
        // The empty-state view is attached before any data arrives, so a first load that returns
        // no items shows it.
        mAdapter.emptyView = showLogoNullDataView("暂无数据")
        //下拉刷新
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mPresenter.refreshData()
        }
        //上拉加载
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            mPresenter.loadMoreData()
        }
        mAdapter.toDetailsClick = {
            mPresenter.goDetails(it)
        }
        mAdapter.toCommentClick = {
            mPresenter.goComment(it)
        }
    }

    override fun showMessageData(mList: ArrayList<HomeMessageItemBean>) {
        mAdapter.setNewData(mList)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Loading is deferred until the page is first visible. With animationOnly false, the
        // refresh starts after a 100 ms delay, runs a 250 ms animation and calls the refresh
        // listener, which calls refreshData.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(100, 250, 1f, false)

    }

    override fun refreshSuccess() {
        // Stops the pull-down animation once the presenter reports the refresh is done.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
    }

    override fun loadMoreSuccess() {
        // Ends the load-more animation so that further pages can still be requested.
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
    }

    /**
     * Satisfies the inherited intent property with the fragment arguments, which include is_forum.
     */
    override val intent get() = arguments

}
