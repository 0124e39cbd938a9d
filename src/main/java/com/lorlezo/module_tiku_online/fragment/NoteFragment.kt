/*
 * Hosts the notes screen: a tab strip over a ViewPager2 whose pages and titles come from the
 * presenter through setTabData. initView gives the arguments to the presenter and adds a "by time"
 * action to the host activity that opens the note list. It adds an export action only when the
 * ExportHelper init callback reports true. A page-change callback restyles the selected tab. It is
 * registered in addListener and unregistered in onDestroy. The host activity must be a
 * NoteActivity, since initView casts to it.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.activity.NoteActivity
import com.lorlezo.module_tiku_online.contract.NoteContract
import com.lorlezo.module_tiku_online.helper.ExportHelper
import com.lorlezo.module_tiku_online.presenter.NotePresenter

/**
 * Description:我的笔记
 */
class NoteFragment : BasePresenterFragment<String, NoteContract.View, NoteContract.Presenter>(), NoteContract.View {

    /**
     * Stays null until initViewPager runs. Because setTabData uses a safe call, tab data that
     * arrives before then is not applied.
     */
    private var mAdapter: ViewPager2FragmentAdapter? = null
    /**
     * On every page selection, the tab at that index gets its styling again.
     */
    private val onPageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            CommonUtils.setTabStyle(view!!.findViewById<SlidingTabLayout2>(R.id.sliding_tabLayout), position)
        }
    }

    private var mPresenter = NotePresenter()

    /**
     * Created in initView and null before then.
     */
    var exportHelper: ExportHelper? = null

    override fun getPresenter(): NotePresenter = mPresenter

    override fun initLayoutId() = R.layout.fragment_wrong_question

    override fun initView() {
        mPresenter.setConfigData(arguments)
        // Here mActivity must be an AppCompatActivity, and below it must be a NoteActivity and a
        // BaseFragmentActivity. Otherwise the casts throw ClassCastException.
        exportHelper = ExportHelper(mActivity as AppCompatActivity, 1)
        (mActivity as NoteActivity).setDefaultRightText("按时间", R.color.color_3982f7) {
            // appId and appType are read from the presenter when the action is tapped, after
            // setConfigData has run.
            ARouterUtils.goToNoteListActivity("4", "我的笔记", "by_time", "", "", "chapter", null, mPresenter.appId, mPresenter.appType)
        }
        // The export button is added to the host only if the callback receives true.
        exportHelper?.init {
            if (it) {
                (mActivity as BaseFragmentActivity).setDefaultRightText2("导出", R.color.color_333333) {
                    exportHelper?.showExport()
                }
            }
        }
        // Styles the first tab up front, before any page selection has occurred.
        CommonUtils.setTabStyle(view!!.findViewById<SlidingTabLayout2>(R.id.sliding_tabLayout), 0)
        initViewPager()
        addListener()
    }

    private fun initViewPager() {
        mAdapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
        view!!.findViewById<ViewPager2>(R.id.view_pager).adapter = mAdapter
    }

    /**
     * Returns the host activity's intent, not the fragment's own arguments.
     */
    override fun getIntent(): Intent? {
        return mActivity.intent
    }


    override fun setTabData(tabList: ArrayList<String>, mFragmentList: ArrayList<Fragment>) {
        // Fragments and titles pair by index. The adapter gets its pages before the tab layout is
        // bound to the pager with the titles.
        mAdapter?.setData(mFragmentList)
        view!!.findViewById<SlidingTabLayout2>(R.id.sliding_tabLayout).setViewPager(view!!.findViewById(R.id.view_pager), tabList.toTypedArray())
    }

    private fun addListener() {
        view!!.findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(onPageChangeListener)
    }

    override fun onDestroy() {
        // The fragment's view may already be gone at this point
        view?.findViewById<ViewPager2>(R.id.view_pager)?.unregisterOnPageChangeCallback(onPageChangeListener)
        super.onDestroy()
    }

    /**
     * Either id may be null. initView passes the whole bundle to the presenter's setConfigData.
     */
    companion object {
        fun getInstance(appId: String?, appType: String?): NoteFragment {
            val sequenceFragment = NoteFragment()
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            sequenceFragment.arguments = bundle
            return sequenceFragment
        }
    }
}
