/*
 * Base fragment that shows a presenter-backed list in a RecyclerView with pull-to-refresh and
 * load-more. A refresh or load-more gesture calls the presenter's getRefreshList or getMoreList.
 * The results come back through showRefreshList, showMoreList, showChanged or the fail methods,
 * which update mAdapter and end the refresh or load-more state. In initView, setAdapter must
 * assign mAdapter before setRecyclerView attaches it.
 */
package com.lorlezo.lib_model.base.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.R
import com.lorlezo.lib_model.base.interfaces.LcePresenter
import com.lorlezo.lib_model.base.interfaces.LceView
import com.lorlezo.lib_model.widget.RocketHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * Covers the casts of getPresenter() to P, which cannot be checked against the type argument at
 * runtime.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseListPresenterFragment<M : Any, K : BaseViewHolder, V : LceView<M>, P : LcePresenter<V>> : BasePresenterFragment<M, V, P>() {


    override fun initView() {
        super.initView()
        // Runs first because setRecyclerView reads the lateinit mAdapter, which subclasses assign
        // here.
        setAdapter()
        setRecyclerView()


    }

    lateinit var mAdapter: BaseQuickAdapter<M, K>

    lateinit var mRecyclerView: RecyclerView

    override fun findViewById() {
        super.findViewById()
        // Looks up the view with id recyclerView inside the fragment's root view.
        mRecyclerView = getMView().findViewById(R.id.recyclerView)
    }

    override fun setRefreshLayout() {
        getMRefreshLayout()?.setRefreshHeader(RocketHeader(getMActivity()))
        // A footer height of 0 hides the load-more footer while load-more stays enabled.
        getMRefreshLayout()?.setFooterHeight(0f)
        getMRefreshLayout()?.setEnableLoadMore(true)
        getMRefreshLayout()?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                (getPresenter() as P).getRefreshList()
            }
        })
        getMRefreshLayout()?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                (getPresenter() as P).getMoreList()
            }
        })
    }

    protected abstract fun setAdapter()

    open fun setRecyclerView() {
        if (mRecyclerView != null && mAdapter != null) {
            mRecyclerView.setHasFixedSize(true)
            mRecyclerView.layoutManager = LinearLayoutManager(getMActivity())
            mRecyclerView.adapter = mAdapter
        }
    }

    /**
     * Replaces all rows and ends the refresh; an empty result also sets the empty-data view.
     */
    open fun showRefreshList(resultList: List<M>) {
        mAdapter.setNewData(resultList)
        getMRefreshLayout()?.finishRefresh()
        if (resultList.isEmpty()) {
            mAdapter.setEmptyView(super.showNullDataView())
        }
    }

    /**
     * Appends the next page after the current rows and ends the load-more state.
     */
    fun showMoreList(resultList: List<M>) {
        mAdapter.addData(resultList)
        getMRefreshLayout()?.finishLoadMore()
    }

    /**
     * Inserts the items starting at index and does not end any refresh or load-more state.
     */
    fun showChanged(resultList: List<M>, index: Int) {
        mAdapter.addData(index, resultList)
    }

    override fun showRefreshFail() {
        // Ends the refresh as failed and sets the empty-data view.
        getMRefreshLayout()?.finishRefresh(false)
        mAdapter.setEmptyView(super.showNullDataView())
    }

    fun showMoreFail() {
        // Ends load-more as failed and leaves the adapter's rows unchanged.
        getMRefreshLayout()?.finishLoadMore(false)
    }

    override fun isRefresh(): Boolean {
        // Returns true unless a subclass overrides it.
        return true
    }
}
