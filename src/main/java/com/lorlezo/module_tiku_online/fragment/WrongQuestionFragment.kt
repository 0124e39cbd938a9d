/*
 * Hosts a ViewPager2 of wrong-question pages under a sliding tab strip, and manages the host
 * activity's right-side random-practice icon and export button. initView hands the fragment
 * arguments to the presenter, installs an empty adapter, creates the export helper and then
 * registers the listeners. The presenter later fills the pager through setTabData and supplies tab
 * metadata through showRandomBtn. On each page change, that metadata decides whether the random
 * icon is shown. The host activity must be a BaseFragmentActivity, because every toolbar call
 * casts to it.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.WrongQuestionContract
import com.lorlezo.module_tiku_online.helper.ExportHelper
import com.lorlezo.module_tiku_online.presenter.WrongQuestionPresenter

import kotlinx.android.synthetic.main.fragment_wrong_question.view.*

class WrongQuestionFragment : RealVisibleHintBaseFragment<String, WrongQuestionContract.View, WrongQuestionContract.Presenter>(), WrongQuestionContract.View {

    // The presenter is created with the fragment, and getPresenter hands back this same instance.
    private val mPresenter = WrongQuestionPresenter()
    private var mAdapter: ViewPager2FragmentAdapter? = null
    // Stays null until showRandomBtn stores the presenter's tabs, and checkIsShowRandomBtn treats
    // null as "hide the icon".
    var questionTab: List<QuestionTab>? = null
    // tab_key and tab_type hold the key and type of the last tab whose type is "1", and stay empty
    // if no tab matches.
    var tab_key = ""
    var tab_type = ""
    var currentPosition = 0
    var exportHelper: ExportHelper? = null
    override fun getPresenter(): IPresenter<WrongQuestionContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_wrong_question
    }

    override fun initView() {
        // The presenter receives app_id and app_type from the arguments before the adapter and
        // listeners exist.
        mPresenter.setConfigData(arguments)
        initViewPager()
        // The helper must exist before addListener runs, since addListener calls its init.
        exportHelper = ExportHelper(mActivity as AppCompatActivity, 0)
        addListener()
    }

    private fun initViewPager() {
        mAdapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
        view!!.view_pager.adapter = mAdapter
    }

    private fun addListener() {
        view!!.view_pager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Keeps currentPosition, the random icon and the highlighted tab style in step with
            // the visible page.
            override fun onPageSelected(position: Int) {
                currentPosition = position
                checkIsShowRandomBtn(position)
                CommonUtils.setTabStyle(
                    view!!.sliding_tabLayout,
                    position
                )
            }
        })
        (mActivity as BaseFragmentActivity).setDefaultRightIcon(R.drawable.icon_random, {
            // The random icon opens the random-practice route with fixed wrong-question extras,
            // and app_id and app_type are reformatted by the detail extensions.
            ARouter.getInstance().build("/online/TiKuOnlineRandomActivity")
                .withString("tab_key", "rand_question")
                .withString("tab_type", "1")
                .withString("wrong_type", "wrong")
                .withString("app_id", arguments?.getString("app_id")?.detailAppId())
                .withString("app_type", arguments?.getString("app_type")?.detailAppType())
                .navigation()
        })
        // The export text button is added only when the helper's init callback passes true.
        exportHelper?.init {
            if (it) {
                (mActivity as BaseFragmentActivity).setDefaultRightText2(
                    "导出",
                    R.color.color_333333,
                    {
                        exportHelper?.showExport()
                    }
                )
            }
        }
    }

    private fun checkIsShowRandomBtn(position: Int) {
        var isShowRandom = false
        // The size check guards the index, so a position beyond the known tabs hides the icon.
        if (questionTab != null && questionTab!!.size > position) {
            val tabKey = questionTab!![position].type
            LogUtils.d("当前 tabKey--->$tabKey")
            // For example, is_show "1" with type "5" shows the icon, while is_show "1" with type
            // "3", or is_show "0" with any type, hides it.
            isShowRandom = "1" == questionTab!![position].is_show && (tabKey == "4"
                    || tabKey == "5"
                    || tabKey == "7"
                    || tabKey == "6")
        }
        if (isShowRandom) {
            (mActivity as BaseFragmentActivity).setShowRightIconWithoutText()
        } else {
            (mActivity as BaseFragmentActivity).setHideRightIcon()
        }
    }

    override fun setTabData(tabList: ArrayList<String>, mFragmentList: ArrayList<Fragment>) {
        mAdapter?.setData(mFragmentList)
        view!!.sliding_tabLayout.setViewPager(
            view!!.view_pager,
            tabList.toTypedArray()
        )
        // With exactly one tab, the strip is hidden because there is nothing to switch between.
        if (tabList.size == 1) {
            view!!.sliding_tabLayout.gone()
        } else {
            view!!.sliding_tabLayout.visible()
        }
        // Marks the first tab as selected to match the pager's starting page.
        CommonUtils.setTabStyle(view!!.sliding_tabLayout, 0)
    }

    override fun getIntent(): Intent? {
        return mActivity!!.intent
    }


    override fun showRandomBtn(questionTab: List<QuestionTab>) {
        this.questionTab = questionTab
        // The loop does not stop at a match, so the last tab of type "1" wins.
        for (s in questionTab) {
            if ("1" == s.type) {
                tab_key = s.key
                tab_type = s.type
            }
        }


    }

    companion object {
        /**
         * Stores app_id and app_type in the arguments, which are read later in initView and by the
         * random icon's click handler.
         */
        fun getInstance(
            appId: String?,
            appType: String?,
        ): WrongQuestionFragment {
            val fragment = WrongQuestionFragment()
            val args = Bundle()
            args.putString("app_id", appId)
            args.putString("app_type", appType)
            fragment.arguments = args
            return fragment
        }

    }
}
