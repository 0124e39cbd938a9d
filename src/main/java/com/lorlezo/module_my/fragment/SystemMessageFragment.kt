/*
 * Shows system messages as a list with pull-to-refresh and load-more. SmartRefreshLayout listeners
 * call the presenter's refreshData and loadMoreData. Results return through showMessageData, and
 * refreshSuccess or loadMoreSuccess stop the matching indicator. The first load waits until the
 * fragment is first visible, so hidden tabs do not fetch early.
 */
package com.lorlezo.module_my.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.SystemMyssageAdapter
import com.lorlezo.module_my.contract.SystemMessageContract
import com.lorlezo.module_my.presenter.SystemMessagePresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class SystemMessageFragment : RealVisibleHintBaseFragment<String, SystemMessageContract.View, SystemMessageContract.Presenter>(), SystemMessageContract.View {

    private var mPresenter = SystemMessagePresenter()
    override fun getPresenter(): SystemMessagePresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_system_message
    }

    /**
     * The layout manager is set before the adapter. The null_data view appears whenever the
     * adapter's list is empty.
     */
    override fun initView() {
        super.initView()
        requireView().findViewById<RecyclerView>(R.id.system_message_recycleview).also {
            it.layoutManager = LinearLayoutManager(mActivity)
        }
        requireView().findViewById<RecyclerView>(R.id.system_message_recycleview).also {
            it.adapter = mAdapter
        }
        val null_tv = layoutInflater.inflate(R.layout.null_data, null)
        mAdapter?.setEmptyView(null_tv)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mPresenter.refreshData()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            mPresenter.loadMoreData()
        }
    }

    override fun refreshSuccess() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
    }

    /**
     * autoRefresh starts after 100 ms and animates for 250 ms at drag rate 1f. Because the last
     * argument is false, it is not animation-only, so it fires the refresh listener and with it
     * refreshData.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh(100, 250, 1f, false)
    }

    /**
     * The presenter's noMore flag picks the no-more-data finish, which stops further load-more,
     * over a plain finish.
     */
    override fun loadMoreSuccess() {
        if (mPresenter.noMore) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }
    }

    private var mAdapter = SystemMyssageAdapter()
    override fun showMessageData(mList: ArrayList<HomeMessageItemBean>) {
        // setNewData replaces the adapter's whole list on both refresh and load-more.
        mAdapter.setNewData(mList)
    }



}
