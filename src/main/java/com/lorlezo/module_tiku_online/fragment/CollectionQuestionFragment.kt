/*
 * Shows collected questions as a tabbed pager of child fragments, and shows or hides the host
 * activity's right-hand random-practice icon depending on which tab is selected. initView gives
 * the fragment arguments to the presenter, attaches an empty adapter and registers listeners. The
 * presenter then calls setTabData to fill the pages and showRandomBtn to store the tab metadata.
 * Page swipes and tab taps both update currentPosition and re-check the icon against the stored
 * tabs. The host activity must be a BaseFragmentActivity, since the icon calls cast to it.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.launcher.ARouter
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.CollectionQuestionContract
import com.lorlezo.module_tiku_online.presenter.CollectionQuestionPresenter

import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_wrong_collect_question.*

class CollectionQuestionFragment :
        RealVisibleHintBaseFragment<String, CollectionQuestionContract.View, CollectionQuestionContract.Presenter>(),
        CollectionQuestionContract.View {

    // Created in initViewPager, so it is null before initView and setTabData would then drop the
    // fragment list through the safe call.
    private var mAdapter: ViewPager2FragmentAdapter? = null

    // Shared by the pager callback and the tab listener, and used as the index into questionTab.
    private var currentPosition = 0

    // Stays null until the presenter delivers tabs, and while it is null the icon is kept hidden.
    var questionTab: MutableList<QuestionTab>? = null

    // Holds the key and type of the last tab whose type is "1", or stays empty if there is none.
    var tab_key = ""
    var tab_type = ""
    private var mPresenter: CollectionQuestionPresenter = CollectionQuestionPresenter()


    companion object {
        // The presenter reads these arguments in initView through setConfigData, and null values
        // are stored as they are.
        fun getInstance(appId: String?,
                        appType: String?): CollectionQuestionFragment {
            val fragment = CollectionQuestionFragment()
            val bundle = Bundle()
            bundle.putString("app_id", appId)
            bundle.putString("app_type", appType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getPresenter(): CollectionQuestionPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_wrong_collect_question
    }

    // Returns the host activity's intent, because a fragment has no intent of its own.
    override fun getIntent(): Intent {
        return mActivity.intent
    }

    override fun initView() {
        // The presenter is configured first because the listeners added next read mPresenter.appId
        // and appType.
        mPresenter.setConfigData(arguments)
        initViewPager()
        addListener()
    }

    // With tabList ["A"] the strip is hidden, and with two or more titles it is shown.
    override fun setTabData(tabList: ArrayList<String>, mFragmentList: MutableList<Fragment>) {
        mAdapter?.setData(mFragmentList)
        sliding_tabLayout.setViewPager(view_pager, tabList.toTypedArray())
        if (tabList.size == 1) {
            sliding_tabLayout.gone()
        } else {
            sliding_tabLayout.visible()
        }
    }


    private fun initViewPager() {
        //设置适配器
        mAdapter = ViewPager2FragmentAdapter(getChildFragmentManager(), lifecycle)
        // The adapter uses the child fragment manager and this fragment's lifecycle, so the pages
        // are bound to this fragment.
        view_pager!!.adapter = mAdapter
    }

    private fun addListener() {
        //因为fragment的viewpager会滑动，所以滑动的时候，重新判断
        view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                currentPosition = position
                checkIsShowRandomBtn()
            }
        })

        sliding_tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                currentPosition = position
                checkIsShowRandomBtn()
            }

            override fun onTabReselect(position: Int) {

            }
        })

        /**
         * 随机做题接口
         */
        (mActivity as BaseFragmentActivity).setDefaultRightIcon(R.drawable.icon_random, Consumer {
            // The tab key, tab type and "collect" are constants, while the app id and type are
            // read from the presenter at click time.
            ARouter.getInstance().build("/online/TiKuOnlineRandomActivity")
                    .withString("tab_key", "rand_question")
                    .withString("tab_type", "1")
                    .withString("wrong_type", "collect")
                    .withString("app_id", mPresenter.appId)
                    .withString("app_type", mPresenter.appType).navigation()
        })

    }

    fun checkIsShowRandomBtn() {
        var quetionSize = questionTab?.size
        // Bounds check, for example 3 tabs with currentPosition 3 hides the icon instead of
        // indexing past the end.
        if (quetionSize != null && quetionSize > currentPosition) {
            questionTab?.let {
                it[currentPosition]
            }?.apply {
                // The icon is shown only when is_show is "1" and the type is one of these four
                // values. For example, is_show "1" with type "5" shows it, and type "1" hides it.
                if ("1" == is_show && (type == "4"
                                || type == "5"
                                || type == "7"
                                || type == "6"))
                    setRandomBtnState(true)
                else {
                    setRandomBtnState(false)
                }
            }
        } else {
            setRandomBtnState(false)
        }
    }

    private fun setRandomBtnState(isShow: Boolean) {
        if (isShow) {
            (mActivity as BaseFragmentActivity).setShowRightIcon()
        } else {
            (mActivity as BaseFragmentActivity).setHideRightIcon()
        }
    }

    // Only stores the list and extracts the key and type. The icon changes on the next page or tab
    // selection through checkIsShowRandomBtn.
    override fun showRandomBtn(questionTab: MutableList<QuestionTab>) {
        this.questionTab = questionTab
        //取type为1的模块的key和type
        for (tab in questionTab) {
            if (tab.type == "1") {
                tab_key = tab.key
                tab_type = tab.type
            }
        }
    }

}
