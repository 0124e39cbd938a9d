/*
 * Drives one question-bank home page: a tab strip over a ViewPager2 of child question fragments,
 * plus a banner, message tips, a rotating right-side ad, a menu and pop-up ad forwarding. Loading
 * starts 100 ms after the page first becomes visible; loadData asks the presenter for ads,
 * messages and tabs, and the overridden contract View methods render what comes back.
 * showHomeTabList rebuilds currentQuestionTabList and titleList, which pull-to-refresh and the
 * tab-jump events then read to pick or refresh a page. currentPage, kept by the page callback, is
 * reapplied to the tab strip after configuration changes.
 */
package com.lorlezo.module_tiku_online.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.RegexUtils
import com.google.android.material.appbar.AppBarLayout
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.BannerAdBean
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.bean.linetiku.HomeTabResult
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.load2
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.drag.DragAndSwipeAdapter
import com.lorlezo.module_tiku_online.contract.TiKuHomeItemOnlineContract
import com.lorlezo.module_tiku_online.presenter.TiKuHomeItemOnlinePresenter
import kotlinx.android.synthetic.main.fragment_ti_ku_item_online.view.*
import kotlin.math.abs

/**
 * Implements the contract's View interface so the presenter returned by getPresenter can hand back
 * ads, messages and tab lists.
 */
class TiKuHomeItemOnlineFragment : LazyBaseFragmentForVp2<String, TiKuHomeItemOnlineContract.View, TiKuHomeItemOnlineContract.Presenter>(), TiKuHomeItemOnlineContract.View {
    override fun initLayoutId(): Int {
        return R.layout.fragment_ti_ku_item_online
    }

    /**
     * Written only by onPageSelected; read by onConfigurationChanged and onEventResume to reselect
     * the same tab.
     */
    private var currentPage = 0
    /**
     * Set true when a visible tab of type "5" is built; resetViewPager does not clear it, and the
     * shown code only logs it.
     */
    private var haveYearTab = false

    companion object {
        /**
         * Keeps the four values in the arguments Bundle, which initView reads back.
         */
        fun getInstance(app_id: String?, app_type: String?, title: String?, user_id: String?): TiKuHomeItemOnlineFragment {
            val sf = TiKuHomeItemOnlineFragment()
            val bundle = Bundle()
            bundle.putString("app_id", app_id)
            bundle.putString("app_type", app_type)
            bundle.putString("title", title)
            bundle.putString("user_id", user_id)
            sf.arguments = bundle
            return sf
        }
    }

    lateinit var adapter: DragAndSwipeAdapter
    var title: String? = null
    var app_type: String? = null
    var app_id: String? = null
    var user_id: String? = null
    /**
     * Created with the fragment; getPresenter always returns this same instance, so every call in
     * this class goes through it.
     */
    var mPresenter = TiKuHomeItemOnlinePresenter()
    override fun getPresenter(): IPresenter<TiKuHomeItemOnlineContract.View> {
        return mPresenter
    }

    override fun initView() {
        // Scoped to mActivity, so the same HomePageViewModel instance is shared with other
        // fragments of that activity.
        val mTiKuHomeFragment = ViewModelProvider(mActivity).get(HomePageViewModel::class.java)
        viewModel = mTiKuHomeFragment
        // getString with a default also returns the default when the stored value is null, so a
        // null app_id becomes "" and a null user_id becomes "0".
        if (arguments != null) {
            app_id = arguments?.getString("app_id", "")
            app_type = arguments?.getString("app_type", "")
            title = arguments?.getString("title", "")
            user_id = arguments?.getString("user_id", "0")

        }
        viewModel?.let {
            bindVM(it)
        }
        // initViewPager must run before any tab list arrives; showHomeTabList uses
        // mViewPagerAdapter through a null-safe call, so without an adapter no pages would be set.
        initRefresh()
        initViewPager()
        initTips()
        initAdLayout()
        initHomeMenu()
        initAppBarLayout()
    }

    var offsetY = 0
    private fun initAppBarLayout() {
        // The offset is negative while collapsing; abs and minOf clamp it to 0..100, e.g. i = -250
        // gives offsetY = 100.
        requireView().app_bar_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            offsetY = minOf(abs(i), 100)
        })
    }

    private fun initRefresh() {
        // Ads and messages are always re-requested; tabs are fetched again only when none were
        // loaded, otherwise only the current page is refreshed and the existing tabs stay.
        requireView().tiKuRefreshLayout.setOnRefreshListener {
            mPresenter.getAdList(app_id ?: "", app_type ?: "", user_id ?: "0")
            mPresenter.getHomeMessageList(app_id ?: "", app_type ?: "", user_id ?: "0")
            if (currentQuestionTabList.isEmpty()) {
                mPresenter.getHomeTabList(app_id ?: "", app_type ?: "", user_id ?: "0")
            } else {
                val position = requireView().view_pager_item.currentItem
                mViewPagerAdapter?.refreshFragment(position)
            }
        }
    }

    private fun initAdLayout() {
        // Clicking the tips layout hides that layout.
        requireView().layout_ad_tips.setAdClickListener {
            requireView().layout_ad_tips.gone()
        }
    }

    override fun showBannerLayout(bannerBean: BannerAdBean) {
        // Ends the pull-to-refresh spinner once banner data arrives.
        requireView().tiKuRefreshLayout.finishRefresh()
        requireView().layout_ad.init(bannerBean)
        requireView().layout_ad.setCloseClickListener {
            requireView().layout_ad.visibility = View.GONE
        }
    }

    private fun initTips() {

    }

    private fun initHomeMenu() {

    }

    override fun showHomeMessage(messageCount: String, messageList: ArrayList<HomeMessageItemBean>) {
        requireView().layout_ad_tips.setData(messageCount, messageList)
        setTipsStyle()
    }

    /**
     * Shows at most one ad, chosen by rotating on the stored "start_count": index = start_count %
     * size, e.g. start_count 7 with 3 ads gives index 2.
     */
    override fun showRightAd(list: List<ItemAdBean>) {
        if (list.isNotEmpty()) {
            requireView().home_right_close_img.clickWithTrigger {
                requireView().home_right_layout.visibility = View.GONE
            }
            // Any exception while choosing or showing the ad, such as a stored value that is not
            // an Int, is printed and leaves the layout as it was.
            try {
                val index: Int = (SharedPreferencesUtil.getInstance().getValue("start_count", 0) as Int) % list.size
                if (list.size > index) {
                    list[index]?.let {
                        if (NightModeUtil.isNightMode()) {
                            // In night mode the night image is used, falling back to the day
                            // image; the layout is hidden only when both URLs are empty.
                            requireView().home_right_web_img.load2(it.and_night_img_url.emptyWithDefault(it.and_img_url))
                            requireView().home_right_layout.visibility = if (it.and_night_img_url.checkEmpty() && it.and_img_url.checkEmpty()) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                        } else {
                            requireView().home_right_web_img.load2(it.and_img_url)
                            requireView().home_right_layout.visibility = if (it.and_img_url.checkEmpty()) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                        }
                        // The click passes the chosen ad's and_url and type to ADJumpUtils with
                        // the hosting activity.
                        requireView().home_right_web_img.clickWithTrigger { _ ->
                            ADJumpUtils.jumpActivityNew(it.and_url, it.type, mActivity)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // An empty list hides the right-side ad entirely.
            requireView().home_right_layout.visibility = View.GONE
        }
    }

    override fun isUseEmptyView(): Boolean = true

    override fun loadDataFailed() {
        // The error view's retry action reruns the full loadData sequence.
        showLoadDataNetError {
            loadData()
        }
    }

    override fun showHomeMenu(list: List<ItemAdBean>) {
        requireView().home_menu.setData(list)
    }

    var currentQuestionTabList: MutableList<QuestionTab> = arrayListOf()
    var titleList: ArrayList<String> = arrayListOf()
    var mViewPagerAdapter: ViewPager2FragmentAdapter? = null
    /**
     * Rebuilds every page from scratch: lists are cleared first, so repeated results or refreshes
     * do not duplicate titles.
     */
    override fun showHomeTabList(it: HomeTabResult?) {
        requireView().tiKuRefreshLayout.finishRefresh()
        showLoadDataNetSuccess()
        resetViewPager()
        it?.let { result ->
            TiKuOnLineHelper.saveQuestionTab(app_type, result)
            // i counts visible tabs in the second pass so it matches each tab's position in the
            // strip.
            var i = 0
            result.question_tab?.let { questionTabList ->
                if (!questionTabList.isNullOrEmpty()) {
                    if (questionTabList.size > 0) {
                        val list: MutableList<Fragment> = mutableListOf()
                        // j counts only tabs with is_show "1", so it equals the page index passed
                        // to SubjectFragment, e.g. with tabs [shown, hidden, shown] the third tab
                        // gets j = 1.
                        var j = 0
                        questionTabList.forEach { tab ->
                            if ("1" == tab.is_show) {
                                if ("5" == tab.type) {
                                    haveYearTab = true
                                }
                                titleList.add(tab.value)
                                currentQuestionTabList.add(tab)
                                // Type "1" tabs get a RandomQuestionFragment; every other visible
                                // type gets a SubjectFragment whose last flag is true when any of
                                // is_year, is_real_question or is_case_vod is "1".
                                if ("1" == tab.type) {
                                    list.add(RandomQuestionFragment.newInstance(tab.type, tab.key, app_id, app_type))
                                } else {
                                    val subjectFragment = SubjectFragment.newInstance(j, app_id, app_type, user_id, "default"
                                            , "", tab.type, tab.key, "1" == tab.school_is_search, "1" == result.is_year || "1" == result.is_real_question || "1" == result.is_case_vod)
                                    list.add(subjectFragment)
                                }
                                j++
                            }
                        }
                        mViewPagerAdapter?.setData(list)
                        // Keeps up to four pages on each side of the current one alive.
                        requireView().view_pager_item.offscreenPageLimit = 4
                        requireView().tab_tiku_item.setViewPager(requireView().view_pager_item, titleList.toTypedArray())
                        // Applies the same is_show filter as the first pass, so index i lines up
                        // with titleList; only tabs with a valid URL get an image.
                        questionTabList.filter { "1" == it.is_show }.forEach { tab ->
                            if (tab.img_url.checkNotEmpty() && RegexUtils.isURL(tab.img_url)) {
                                requireView().tab_tiku_item.showRightImg(i, tab.img_url, "left" == tab.position)
                            }
                            i++
                        }
                        // A single tab hides the strip; any other count shows it.
                        if (titleList.size == 1) {
                            requireView().tab_tiku_item.gone()
                        } else {
                            requireView().tab_tiku_item.visible()
                        }
                    }
                }
            }
            // After tabs load, a user for whom UserUtils.isOnlyLogin holds is sent to the
            // perfect-user-info route when the helper reports that the ViewModel's tab list needs
            // it.
            viewModel?.let { vm ->
                uiThread {
                    val tabList = vm.tabList.value
                    if (tabList != null && UserUtils.isOnlyLogin) {
                        if (TiKuOnLineHelper.isNeedPerfectUserInfo(tabList)) {
                            ARouter.getInstance().build("/tiku/PerfectUserInfoActivity").navigation()
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears only the two lists; the adapter's pages are replaced later by setData.
     */
    private fun resetViewPager() {
        currentQuestionTabList.clear()
        titleList.clear()
    }

    private fun initViewPager() {
        val viewPager = requireView().view_pager_item
        // Built on childFragmentManager and this fragment's lifecycle, so the child pages belong
        // to this fragment.
        mViewPagerAdapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
        viewPager.adapter = mViewPagerAdapter
        requireView().view_pager_item.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Remembers the selected page for reapplying after configuration changes.
                currentPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    var viewModel: HomePageViewModel? = null

    private fun bindVM(vm: HomePageViewModel) {

    }

    /**
     * The four refresh events reload the current page at once and reset the adapter's refresh
     * state for all pages.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "HOME_SELECT_CHANGED",
            "COURSE_BUY_REFRESH",
            "pay_sucess",
            "ADD_USER_ANSWER_SUCCESS" -> {
                refreshCurrentChildTab()
                refreshOtherChildTabState()
            }
            "night_mode_change" -> {
                LogUtils.d("xiaoming", this, "TiKuHomeItemOnlineFragment.receiveEvent", "夜间模式变化")
                requireView().layout_ad.reload()
                requireView().home_menu.notifity()
                setTipsStyle()
            }
            "GOTO_HOME_YEAR_TAB" -> {
                // Acts only when this page's app_type is the helper's current one, which onResume
                // sets. position counts visible tabs before the first visible type "5" or "7"; for
                // visible types [1, 4, 5] it is 2.
                if (app_type == TiKuOnLineHelper.currentAppType) {
                    var position = 0
                    val questionTabList = TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.currentAppType)?.question_tab
                    if (questionTabList != null) {
                        for (questionTab in questionTabList) {
                            if ("1" == questionTab.is_show) {
                                if (questionTab.type == "5" || questionTab.type == "7") {
                                    break
                                }
                                position++
                            }
                        }
                    }
                    // If no such tab exists, position equals the number of visible tabs, so this
                    // check fails and the page does not move.
                    if (currentQuestionTabList.size > position) {
                        requireView().view_pager_item.currentItem = position
                    }
                }

            }
            "GOTO_HOME_CHAPTER_TAB" -> {
                // Same search as the year jump, but stops at the first visible tab of type "4".
                if (app_type == TiKuOnLineHelper.currentAppType) {
                    var position = 0
                    val questionTabList = TiKuOnLineHelper.getQuestionTab(TiKuOnLineHelper.currentAppType)?.question_tab
                    if (questionTabList != null) {
                        for (questionTab in questionTabList) {
                            if ("1" == questionTab.is_show) {
                                if ("4" == questionTab.type) {
                                    break
                                }
                                position++
                            }
                        }
                    }
                    if (currentQuestionTabList.size > position) {
                        requireView().view_pager_item.currentItem = position
                    }
                }
            }
        }
    }

    private fun refreshCurrentChildTab() {
        if (mViewPagerAdapter != null) {
            // Refreshes only the page currently shown.
            val position = requireView().view_pager_item.currentItem
            mViewPagerAdapter?.refreshFragment(position)
        }

    }

    private fun refreshOtherChildTabState() {
        mViewPagerAdapter?.resetAllFragmentRefreshState()
    }

    /**
     * lazyfragment第一次走
     */
    override fun onFragmentFirstVisible() {
        // Waits 100 ms before loading; the wait is registered through addDispose.
        LogUtils.d("xiaoming", "TiKuHomeItemOnlineFragment.onFragmentFirstVisible", "")
        super.onFragmentFirstVisible()

        addDispose(waitMillsUI(100L) {
            loadData()
        })
    }

    /**
     * The tab list is requested at once, while ads and messages follow after another 100 ms; the
     * message request falls back to "0" for a null app_id where the others use "".
     */
    fun loadData() {
        LogUtils.d("xiaoming", this, "TiKuHomeItemOnlineFragment.loadData")
        addDispose(waitMillsUI(100L) {
            mPresenter.getAdList(app_id ?: "", app_type ?: "", user_id ?: "0")
            mPresenter.getHomeMessageList(app_id ?: "0", app_type ?: "", user_id ?: "0")
        })
        mPresenter.getHomeTabList(app_id ?: "", app_type ?: "", user_id ?: "0")
    }

    /**
     * Marks this page's app as current in TiKuOnLineHelper, which the GOTO_HOME events compare
     * against, and tells the shared ViewModel the app type changed.
     */
    override fun onResume() {
        super.onResume()
        TiKuOnLineHelper.changeTiKu(app_type, app_id)
        viewModel?.appTypeChange?.postValue(true)
    }


    override fun hideBannerLayout() {
    }

    override fun showPopAd(bean: ItemAdBean) {
        // Only the page the user can see forwards its pop-up ad, so hidden pages do not overwrite
        // the shared value.
        if (this.isUserVisible) {
            viewModel?.homeWebAdBean?.postValue(bean)
        }
    }

    override fun passPopAd() {
        if (this.isUserVisible) {
            // Posting null signals that there is no pop-up ad for this page.
            viewModel?.homeWebAdBean?.postValue(null)
        }
    }

    fun setTipsStyle() {
        requireView().layout_ad_tips.applyNightMode()
    }

    /**
     * Requires the parent fragment to be a TiKuHomeOnlineFragment; the cast throws otherwise.
     */
    fun setSearchIcon(visible: Boolean) {
        LogUtils.d("设置右上角 的icon---->TiKuHomeItemOnlineFragment 搜索: $visible ,$haveYearTab")
        (parentFragment as TiKuHomeOnlineFragment).setSearchIcon(visible)
    }

    fun setSelectIcon(visible: Boolean) {
        LogUtils.d("设置右上角 的icon---->TiKuHomeItemOnlineFragment 筛选 ：$visible ,$haveYearTab")
        (parentFragment as TiKuHomeOnlineFragment).setSelectIcon(visible)
    }

    /**
     * When visible, the tab strip is forced back to currentPage at once; otherwise postEventResume
     * is called, and onEventResume applies the same reselect.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (this.isUserVisible) {
            requireView().tab_tiku_item.setCurrentTabForce(currentPage, false)
        } else {
            this.postEventResume()
        }
    }

    /**
     * Reapplies the remembered page to the tab strip without animation.
     */
    override fun onEventResume() {
        LogUtils.d("xiaoming", this, "TiKuHomeItemOnlineFragment.onEventResume", title)
        if (requireView().tab_tiku_item != null) {
            requireView().tab_tiku_item.setCurrentTabForce(currentPage, false)
        }
    }
}
