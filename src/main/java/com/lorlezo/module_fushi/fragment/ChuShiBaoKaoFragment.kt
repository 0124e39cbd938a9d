/*
 * Shows two grids of RetestMajorData items: showMajorList fills one and showSchoolList fills the
 * other, each time the presenter delivers a list. initView first hands the app_id and app_type
 * arguments to the presenter, then builds the grids and wires the listeners, so every later
 * navigation reads those values back from the presenter. Each click opens a screen through an
 * ARouter route, passing a major or school id, a where_from tag and the app id and type. A
 * configuration change rebuilds both grids' layout managers with a new column count but keeps the
 * same adapters and their data.
 */
package com.lorlezo.module_fushi.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ScreenUtils
import com.hyphenate.util.DensityUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.RetestMajorData
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.activity.ChuShiBaoKaoActivity
import com.lorlezo.module_fushi.adapter.ChuShiBaoKaoAdapter
import com.lorlezo.module_fushi.contract.ChuShiBaoKaoContract
import com.lorlezo.module_fushi.presenter.ChuShiBaoKaoPresenter

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_chushi_baokao.*

class ChuShiBaoKaoFragment :
    BasePresenterFragment<String, ChuShiBaoKaoContract.View, ChuShiBaoKaoContract.Presenter>(),
    ChuShiBaoKaoContract.View {


    // Stores appId and appType in the arguments bundle under app_id and app_type, where initView
    // reads them back; null values are stored as null.
    companion object {
        fun getInstance(appId: String?, appType: String?): ChuShiBaoKaoFragment {
            val fragment = ChuShiBaoKaoFragment()
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.arguments = bundle
            return fragment
        }

    }

    // Both adapters stay null until initView creates them, so the safe calls drop any list that
    // arrives before that.
    private var mAllAdapter: ChuShiBaoKaoAdapter? = null
    private var mHotAdapter: ChuShiBaoKaoAdapter? = null
    private var mPresenter: ChuShiBaoKaoPresenter = ChuShiBaoKaoPresenter()

    override fun getPresenter(): IPresenter<ChuShiBaoKaoContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_chushi_baokao

    override fun initView() {
        mPresenter.setAppIdType(arguments?.getString("app_id"), arguments?.getString("app_type"))
        // one grid column per 85dp of screen width
        val spanCount = ScreenUtils.getScreenWidth() / DensityUtil.dip2px(mActivity, 85f)
        // Integer division rounds down: a 1080 px screen with 85 dp at 3x density (255 px) gives 4
        // columns.
        rv_all.layoutManager = GridLayoutManager(mActivity, spanCount, GridLayoutManager.VERTICAL, false)
        mAllAdapter = ChuShiBaoKaoAdapter()
        rv_all.adapter = mAllAdapter
        rv_hot.layoutManager = GridLayoutManager(mActivity, spanCount, GridLayoutManager.VERTICAL, false)
        mHotAdapter = ChuShiBaoKaoAdapter()
        rv_hot.adapter = mHotAdapter
        addListener()
    }
    override fun showMajorList(majorList: List<RetestMajorData>) {
        mAllAdapter?.setNewData(majorList)
    }

    override fun showSchoolList(schoolList: List<RetestMajorData>) {
        mHotAdapter?.setNewData(schoolList)
    }
    // The host activity must be a ChuShiBaoKaoActivity, or the cast throws ClassCastException.
    @SuppressLint("CheckResult")
    private fun addListener() {
        (mActivity as ChuShiBaoKaoActivity).setDefaultRightIcon(R.drawable.icon_search,
            Consumer {
                // The search icon and the all-schools row open the same school list with an empty
                // major_id, and only the search icon sets autoGetFocusable to true.
                ARouter.getInstance()
                    .build("/module_fushi/SchoolListActivity")
                    .withString("major_id", "")
                    .withString("where_from", "school_detail")
                    .withBoolean("autoGetFocusable", true)
                    .withString("app_id",mPresenter.getAppId())
                    .withString("app_type",mPresenter.getAppType())
                    .navigation()
            })

        // throttleFirst passes the first click and ignores further clicks for the next 300 ms, so
        // a quick double tap opens the list once.
        RxView.clicks(all_school_layout)
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                ARouter.getInstance()
                    .build("/module_fushi/SchoolListActivity")
                    .withString("major_id", "")
                    .withString("where_from", "school_detail")
                    .withBoolean("autoGetFocusable", false)
                    .withString("app_id",mPresenter.getAppId())
                    .withString("app_type",mPresenter.getAppType())
                    .navigation()
            }

        // The position indexes the adapter's current data, so the id of the major that was clicked
        // is sent with where_from set to major_detail.
        mAllAdapter?.setOnItemClickListener { adapter, _, position ->
            val majorInfo = adapter.data[position] as RetestMajorData
            ARouter.getInstance()
                .build("/module_fushi/SchoolListActivity")
                .withString("major_id", majorInfo.id)
                .withString("where_from", "major_detail")
                .withBoolean("autoGetFocusable", false)
                .withString("app_id",mPresenter.getAppId())
                .withString("app_type",mPresenter.getAppType())
                .navigation()
        }
        // A hot item opens the detail screen instead, sending its id as school_id with an empty
        // major_id and show_major_detail set to true.
        mHotAdapter?.setOnItemClickListener { adapter, _, position ->
            val schoolInfo = adapter.data[position] as RetestMajorData
            ARouter.getInstance()
                .build("/module_fushi/SchoolMajorDetailActivity")
                .withString("major_id", "")
                .withString("school_id", schoolInfo.id)
                .withString("where_from", "school_detail")
                .withBoolean("show_major_detail", true)
                .withString("app_id",mPresenter.getAppId())
                .withString("app_type",mPresenter.getAppType())
                .navigation()
        }

    }

    // The column count depends on screen width, which a rotation changes, so new layout managers
    // are built; reassigning the existing adapters keeps the loaded lists without asking the
    // presenter again.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val spanCount = ScreenUtils.getScreenWidth() / DensityUtil.dip2px(mActivity, 85f)
        rv_all.layoutManager = GridLayoutManager(mActivity, spanCount, GridLayoutManager.VERTICAL, false)
        rv_all.adapter = mAllAdapter
        rv_hot.layoutManager = GridLayoutManager(mActivity, spanCount, GridLayoutManager.VERTICAL, false)
        rv_hot.adapter = mHotAdapter
    }

}
