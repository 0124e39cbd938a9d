/*
 * Shows one app's question sheets for a user in a pull-to-refresh list. newInstance stores the ids
 * in the arguments, and initView hands them to the presenter, sets up the list and attaches the
 * refresh listener. initData then asks the presenter for data. The presenter answers through
 * showData, which replaces the adapter's items, and through refreshSuccess, which stops the
 * refresh animation.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.res.Configuration
import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetBean
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.sheet.TiKuSheetAdapter
import com.lorlezo.module_tiku_online.contract.HomeSheetItemContract
import com.lorlezo.module_tiku_online.presenter.HomeSheetItemPresenter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Create instances with newInstance so that they always carry the app_id,
 * app_type and user_id arguments.
 */
class HomeSheetItemFragment : RealVisibleHintBaseFragment<String, HomeSheetItemContract.View, HomeSheetItemContract.Presenter>(), HomeSheetItemContract.View{


    companion object {
        /**
         * The values go under the keys "app_id", "app_type" and "user_id", which initView reads
         * back. A fragment built with the plain constructor would hand nulls to the presenter.
         */
        fun newInstance(appID: String, appType: String, userID: String): HomeSheetItemFragment {
            val sheetItemFragment = HomeSheetItemFragment()
            val bundle = Bundle()
            bundle.putString("app_id",appID)
            bundle.putString("app_type",appType)
            bundle.putString("user_id",userID)
            sheetItemFragment.arguments = bundle
            return sheetItemFragment
        }
    }

    private val mAdapter = TiKuSheetAdapter()
    private var mPresenter = HomeSheetItemPresenter()

    override fun getPresenter(): HomeSheetItemPresenter = mPresenter

    override fun initLayoutId() = R.layout.fragment_tiku_sheet

    override fun getIntent() = arguments

    override fun initView() {
        super.initView()
        // This must run before initRecycleView, because that method gives the adapter the
        // presenter's appID and appType.
        mPresenter.setUserIdAppIdType(arguments?.getString("app_id"), arguments?.getString("app_type"),arguments?.getString("user_id"))
        initRecycleView()
        addListener()
    }

    override fun initData() {
        mPresenter.refreshData()
    }

    override fun refreshSuccess() {
        // This needs the fragment's view to exist, since view!! throws once the view has been
        // destroyed.
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
    }

    override fun showData(mList: ArrayList<TiKuQuestionSheetBean>) {
        // The new list replaces the adapter's contents. An empty list shows the placeholder view
        // set up in initRecycleView.
        mAdapter.setNewData(mList)
    }


    private fun addListener() {
        view!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener {
            mPresenter.refreshData()
        }
    }

    private fun initRecycleView() {
        view!!.findViewById<RecyclerView>(R.id.recycler_view).linear().adapter(mAdapter.apply { setEmptyView(showLogoNullDataView("暂无数据")) })
        mAdapter.setAppIdType(mPresenter.appID, mPresenter.appType)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every row so the items are drawn again under the new configuration.
        mAdapter.notifyDataSetChanged()
    }

}
