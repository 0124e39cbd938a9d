/*
 * Shows the export history in a pull-to-refresh list fed by MyExportPresenter. Both the first load
 * in initData and a pull-down call loadData(true), while a pull-up calls loadData(false). The
 * presenter hands rows back through showData and reports paging through noMoreData. showData ends
 * the refresh indicator and sets the adapter's list. noMoreData ends the load-more indicator,
 * either normally or in its no-more-data state.
 */
package com.lorlezo.module_my.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.ExportHistoryBean
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.MyExportAdapter
import com.lorlezo.module_my.contract.MyExportContract
import com.lorlezo.module_my.presenter.MyExportPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * 我的导出
 * A simple [Fragment] subclass.
 */
class MyExportFragment : BasePresenterFragment<String, MyExportContract.View, MyExportContract.Presenter>()
        , MyExportContract.View, View.OnClickListener {

    var mPresenter: MyExportPresenter = MyExportPresenter()
    var mAdapter: MyExportAdapter = MyExportAdapter()
    override fun getPresenter(): IPresenter<MyExportContract.View> {
        return mPresenter
    }


    override fun initLayoutId(): Int {
        return R.layout.fragment_my_export
    }

    override fun initView() {
        // Chained helpers from the adapter library's ext package configure the RecyclerView and
        // attach mAdapter in one expression.
        requireView().findViewById<RecyclerView>(R.id.rv_list).linear().adapter(mAdapter)
        mAdapter.setEmptyView(showNullDataView())
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mPresenter.loadData(true)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            mPresenter.loadData(false)
        }
        addListener()
    }

    private fun addListener() {
        mAdapter.setOnItemClickListener { adapter, view, position ->

        }
        // Turns on the adapter's item animation as rows appear.
        mAdapter.animationEnable = true

    }

    override fun initData() {
        mPresenter.loadData(true)
    }

    override fun showData(list: List<ExportHistoryBean>) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        // setList replaces the shown rows with this list; an empty list leaves the empty view set
        // in initView visible.
        mAdapter.setList(list)
    }

    /**
     * true switches the footer to its no-more-data state so further pull-ups stop loading; false
     * just stops the spinner so another page can be requested.
     */
    override fun noMoreData(noMore: Boolean) {
        if (noMore) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
        }
    }

    override fun onClick(v: View?) {
    }
}
