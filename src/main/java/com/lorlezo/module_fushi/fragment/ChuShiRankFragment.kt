/*
 * Shows a ranking list for one sort type and a header sentence built from the arguments passed
 * through getInstance. initView attaches the adapter with a linear layout and sets the listeners.
 * initData builds the header and asks the presenter for the ranking, which comes back through
 * showRankingList and replaces the adapter's list. A title view is hidden while the app bar is
 * expanded and shown once it collapses.
 */
package com.lorlezo.module_fushi.fragment

import android.os.Bundle

import com.google.android.material.appbar.AppBarLayout
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.AllUserRankingBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.listener.AppBarStateChangeListener
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.adapter.ChuShiRankingAdapter
import com.lorlezo.module_fushi.contract.ChuShiRankContract
import com.lorlezo.module_fushi.presenter.ChuShiRankPresenter

import kotlinx.android.synthetic.main.fragment_chushi_rank.*

class ChuShiRankFragment :
    BasePresenterFragment<String, ChuShiRankContract.View, ChuShiRankContract.Presenter>(),
    ChuShiRankContract.View {

    companion object {
        fun getInstance(
            sortType: String?,
            totalNum: String,
            appId: String?,
            appType: String?
        ): ChuShiRankFragment {
            val fragment = ChuShiRankFragment()
            val bundle = Bundle()
            // sortType is stored only when it is non-null; initData then falls back to "1".
            sortType?.let { type ->
                bundle.putString("sortType", type)
            }
            bundle.putString("totalNum", totalNum)
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.arguments = bundle
            return fragment
        }
    }

    var mPresenter: ChuShiRankPresenter = ChuShiRankPresenter()
    var mAdapter: ChuShiRankingAdapter = ChuShiRankingAdapter()

    override fun getPresenter(): IPresenter<ChuShiRankContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_chushi_rank

    override fun initView() {
        rv_rank.linear().adapter = mAdapter
        setListener()
    }

    override fun initData() {
        // The "1" default covers a missing key and the elvis covers missing arguments, so sortType
        // is never null here.
        val sortType = arguments?.getString("sortType", "1") ?: "1"
        // Sort type "1" selects the first header sentence and any other value selects the second;
        // both embed totalNum exactly as it was passed.
        val str = if (sortType == "1") {
            "当前本院校本专业共有${arguments?.getString("totalNum")}人晒分"
        } else {
            "当前本院校本研究方向共有${arguments?.getString("totalNum")}人晒分"
        }
        tv_header.text = str
        mPresenter.getAllRanking(
            sortType,
            appId = arguments?.getString("app_id").detailAppId(),
            appType = arguments?.getString("app_type").detailAppType()
        )
    }

    private fun setListener() {
        // Tapping the back row finishes the host activity.
        rl_back.clickWithTrigger {
            finishActivity()
        }
        app_bar_layout?.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(
                appBarLayout: AppBarLayout,
                state: State
            ) {
                // Only the fully expanded and fully collapsed states change the title, and any
                // other state leaves it as it was.
                if (state === State.EXPANDED) {
                    //展开状态
                    titleName.gone()
                } else if (state === State.COLLAPSED) {
                    //折叠状态
                    titleName.visible()
                }
            }
        })
    }

    override fun showRankingList(list: MutableList<AllUserRankingBean>) {
        // Replaces whatever the adapter held with the presenter's list.
        mAdapter.setNewInstance(list)
    }
}
