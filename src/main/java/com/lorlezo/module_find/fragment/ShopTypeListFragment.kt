/*
 * Lists shop types in a pull-to-refresh list, and a tap on an entry makes it the current
 * selection. getInstance stores the optional app types in the arguments, and initView passes them
 * to the presenter before the refresh listener is attached. The first time the fragment becomes
 * visible it starts a refresh, which calls the presenter's getData. The presenter answers through
 * showData and refreshSuccess. Tapping an entry records its app type and id for both paying and
 * courses, returns the tapped position with result code 1101 and finishes the host activity.
 */
package com.lorlezo.module_find.fragment

import android.content.Intent
import android.os.Bundle

import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.find.ShopTypeBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_find.R
import com.lorlezo.module_find.adapter.ShopTypeListAdapter
import com.lorlezo.module_find.contract.ShopTypeListContract
import com.lorlezo.module_find.presenter.ShopTypeListPresenter
import kotlinx.android.synthetic.main.fragment_shop_type_list.*

class ShopTypeListFragment :
        RealVisibleHintBaseFragment<String, ShopTypeListContract.View, ShopTypeListContract.Presenter>(),
        ShopTypeListContract.View {

    private var mPresenter: ShopTypeListPresenter = ShopTypeListPresenter()
    private var mAdapter: ShopTypeListAdapter = ShopTypeListAdapter()

    override fun getPresenter(): ShopTypeListPresenter {
        return mPresenter
    }

    companion object {
        fun getInstance(appTypes: String?): ShopTypeListFragment {
            val fragment = ShopTypeListFragment()
            val bundle = Bundle()
            // A null appTypes leaves the bundle empty, so the presenter later receives null.
            appTypes?.let {
                bundle.putString("app_types", it)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_shop_type_list
    }

    override fun initView() {
        super.initView()
        // The app types must be set before addListener, because each refresh calls getData with
        // them.
        mPresenter.setAppTypes(arguments?.getString("app_types"))
        initRecycleView()
        addListener()
    }
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Data is loaded only once the fragment is first actually shown, not when it is created.
        // Automatic refresh fires the refresh listener.
        smartRefreshLayout.autoRefresh(100, 250, 1f, false)
    }

    override fun showData(mList: ArrayList<ShopTypeBean>) {
        // Replaces all items. An empty list shows the empty view set in initRecycleView.
        mAdapter.setList(mList)
    }

    override fun refreshSuccess() {
        smartRefreshLayout.finishRefresh()
    }

    private fun addListener() {
        smartRefreshLayout.setOnRefreshListener {
            mPresenter.getData()
        }
    }

    private fun initRecycleView() {
        recycleView.linear().adapter(mAdapter.apply {
            setEmptyView(showLogoNullDataView("暂无数据"))
            // The tapped item's app_id is used as both the pay id and the course id, and its
            // app_type as both types.
            setOnItemClickListener { adapter, _, position ->
                TiKuOnLineHelper.setCurrentPayAppType((adapter.getItem(position) as ShopTypeBean).app_type)
                TiKuOnLineHelper.setCurrentPayAppId((adapter.getItem(position) as ShopTypeBean).app_id)
                TiKuOnLineHelper.setCurrentCourseAppId((adapter.getItem(position) as ShopTypeBean).app_id)
                TiKuOnLineHelper.setCurrentCourseAppType((adapter.getItem(position) as ShopTypeBean).app_type)
                val intent = Intent()
                intent.putExtra("position", position)
                // The caller tells this result apart by code 1101 and reads the chosen index from
                // the "position" extra.
                mActivity.setResult(1101, intent)
                mActivity.finish()
            }
        })
    }

}
