/*
 * Shows a row of question-bank tabs, each one a TiKuHomeItemOnlineFragment page in a ViewPager2
 * linked to a SlidingTabLayout2. initView gets the activity-scoped HomePageViewModel and observes
 * its tab list. checkTabCacheAndLoad then reads the user or tourist tab cache from
 * TiKuOnLineHelper and posts it into that list, and refreshHomeTab rebuilds titles and pages from
 * it. The flags isLastPage, isDragPage and canJumpPage let a drag past the final page open the
 * selection screen, which the add button also opens. A tip image shows while its per-version
 * counter in MMKV is below one.
 */
package com.lorlezo.module_tiku_online.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ReflectUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.extensions.waitMillsUI
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_tiku.contract.TiKuHomeOnlineContract
import com.lorlezo.module_tiku.presenter.TiKuHomeOnlinePresenter
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.widget.home.TiKuHomeAddButton
import com.tencent.mmkv.MMKV
import com.wind.me.xskinloader.SkinManager
import java.util.concurrent.TimeUnit

/**
 * 功能：在线题库 的在线题库
 */
class TiKuHomeOnlineFragment :
    RealVisibleHintBaseFragment<String, TiKuHomeOnlineContract.View, TiKuHomeOnlineContract.Presenter>(),
    TiKuHomeOnlineContract.View {
    /**
     * Obtained from the activity's ViewModelStoreOwner in initView. While it is null, no observers
     * are attached and checkTabCacheAndLoad does nothing.
     */
    var viewModel: HomePageViewModel? = null
    var mPresenter = TiKuHomeOnlinePresenter()
    var mViewPagerAdapter: ViewPager2FragmentAdapter? = null
    /**
     * Tab titles in page order, cleared and rebuilt on every refreshHomeTab. onPageSelected
     * compares a position against its size to decide whether that page is the last one.
     */
    var titleList = arrayListOf<String>()
    /**
     * The last non-empty list that was shown. The home-refresh observer compares the selected
     * tab's app_type in it against the current app type.
     */
    var tabList: List<TiKuOnlineTabInfo>? = null
    /**
     * Makes the first onPageSelected call leave the add button alone; later calls run
     * checkAnimReset.
     */
    var isFirstInit = true

    /** the screen's views, once created (the calls below run only then) */
    override fun getView(): View = super.getView()!!

    override fun initLayoutId(): Int = R.layout.fragment_tiku_home_online

    /**
     * The view model must be set before initViewModel and initViewPager run. initViewPager calls
     * checkTabCacheAndLoad, which posts tabs only through viewModel, and the observer added first
     * is what turns that post into pages.
     */
    override fun initView() {
        viewModel = ViewModelProvider(getMActivity() as ViewModelStoreOwner).get(HomePageViewModel::class.java)
        initViewModel()
        initViewPager()
        // Only the first click in any 300 ms window is handled, so a double tap navigates once. An
        // open tip is hidden, and so counted, before navigating.
        addDispose(RxView.clicks(getView().findViewById<TiKuHomeAddButton>(R.id.btn_to_selection_tk)).throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe {
                if (tipsShow) {
                    hideTips()
                }
                ARouter.getInstance().build("/online/ItemBankSelectionActivity").navigation()
            })
        showTips()
    }

    private fun initViewModel() {
        viewModel?.let {
            // Every posted list, even an identical one, rebuilds all titles and pages through
            // refreshHomeTab.
            it.tabList.observe(this,{
                uiThread {
                    refreshHomeTab(it)
                }
            })
            // Pages are rebuilt only when the selected tab's app_type no longer matches the
            // current one, and the size check keeps currentItem inside the stored list. Example:
            // tabs [A, B], currentItem 1, current type now A; B differs, so refreshHomeTab
            // reselects A at index 0.
            it.homeRefreshEvent.observe(this, {
                uiThread {
                    tabList?.let { tabList ->
                        if (tabList.size > getView().findViewById<ViewPager2>(R.id.view_pager).currentItem){
                            if (tabList[getView().findViewById<ViewPager2>(R.id.view_pager).currentItem].app_type != TiKuOnLineHelper.getCurrentAppType()) {
                                refreshHomeTab(tabList)
                            }
                        }
                    }
                }
            })
        }
    }

    @SuppressLint("LongLogTag")
    fun refreshHomeTab(tabList: List<TiKuOnlineTabInfo>){
        resetViewPager()
        if (tabList.isNotEmpty()) {
            this.tabList = tabList
            // index starts at 0, so the first tab is selected when no tab matches the current app
            // type. If several tabs match, the last match wins.
            var index = 0
            val fragments = arrayListOf<Fragment>()
            tabList.forEachIndexed { i, item->
                if (item.app_type == TiKuOnLineHelper.getCurrentAppType()) {
                    index = i
                }
                // Uses short_title, falling back to title; the same string is passed to the page
                // fragment.
                titleList.add(item.short_title.emptyWithDefault(item.title))
                fragments.add(
                    TiKuHomeItemOnlineFragment.getInstance(item.app_id, item.app_type,
                    item.short_title.emptyWithDefault(item.title)
                        ,UserUtils.getUserIDByAppId(item.app_id)))
            }
            //只有一页时也算最后一页，滑动即可跳转到选择页面
            isLastPage = index == fragments.size - 1
            mViewPagerAdapter?.setData(fragments)
            // ViewPager2 keeps up to four pages on each side of the visible one laid out and
            // attached.
            getView().findViewById<ViewPager2>(R.id.view_pager).offscreenPageLimit = 4
            getView().findViewById<SlidingTabLayout2>(R.id.tab_tiku).setViewPager(
                getView().findViewById<ViewPager2>(R.id.view_pager), titleList.toTypedArray())
            if (fragments.size > index) {
                // Moves straight, without animation, to the tab of the current app type.
                // setTabStyle below then styles that same index.
                getView().findViewById<SlidingTabLayout2>(R.id.tab_tiku).setCurrentTab(index, false)
                // The tab strip is scrolled after a short delay so it runs once the tabs from
                // setViewPager have been laid out, unless the view is gone by then.
                addDispose(waitMillsUI(50) {
                    super.getView()?.findViewById<SlidingTabLayout2>(R.id.tab_tiku)?.scrollToCurrentTab()
                })
                CommonUtils.setTabStyle(getView().findViewById<SlidingTabLayout2>(R.id.tab_tiku), index)
            }
        }
    }

    /**
     * Only titles need clearing, because refreshHomeTab builds a new fragment list every time and
     * hands it to the adapter.
     */
    private fun resetViewPager(){
        titleList.clear()
    }

    private var isLastPage = false   //当前加载的是最后一页
    private var isDragPage = false  //正在滑动
    private var canJumpPage = true  //是否可跳转
    private fun initViewPager() {
        mViewPagerAdapter = ViewPager2FragmentAdapter(
            childFragmentManager,
            lifecycle
        )
        // The adapter is built on childFragmentManager and this fragment's lifecycle, so the pages
        // are child fragments of this one.
        getView().findViewById<ViewPager2>(R.id.view_pager).adapter = mViewPagerAdapter
        try {
            // Reflection reaches the tab strip's mTabsContainer field to add 300 px of right
            // padding after the last tab. If the lookup fails, the exception is printed and the
            // default padding stays.
            val mTabsContainer = ReflectUtils.reflect(getView().findViewById<SlidingTabLayout2>(R.id.tab_tiku))
                .field("mTabsContainer")
                .get<LinearLayout>()
            mTabsContainer.setPadding(0, 0, 300, 0)
            getView().findViewById<SlidingTabLayout2>(R.id.tab_tiku).invalidate()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Tabs arrive through LiveData postValue, so this callback is registered before
        // refreshHomeTab fills the pager.
        checkTabCacheAndLoad()
        getView().findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // True only while the finger is dragging; settling or idle clears it.
                isDragPage = state == ViewPager2.SCROLL_STATE_DRAGGING
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // On the last page, a drag toward a next page cannot move the pager, so offset
                // pixels stay 0 while dragging, and that triggers the jump. Example: three tabs,
                // page 2 selected; pulling left reports position 2, offset 0. canJumpPage is
                // cleared before navigating, and JumpToNext clears isDragPage, so later callbacks
                // in the same drag do nothing.
                if (isLastPage && isDragPage && positionOffsetPixels == 0) {
                    if (canJumpPage) {
                        canJumpPage = false
                        JumpToNext()
                    }
                }
            }

            @SuppressLint("LongLogTag")
            override fun onPageSelected(position: Int) {
                LogUtils.d("linqiu",this,"TiKuHomeOnlineFragment.onPageSelected","pos",position)
                // Remembered so that night-mode and configuration changes restyle or reselect the
                // same tab.
                currentPage = position
                // Example: four titles; position 3 sets isLastPage, so the next over-drag opens
                // the selection screen.
                isLastPage = position == (titleList.size - 1)
                CommonUtils.setTabStyle(getView().findViewById<SlidingTabLayout2>(R.id.tab_tiku), position)
                if (!isFirstInit) {
                    getView().findViewById<TiKuHomeAddButton>(R.id.btn_to_selection_tk).checkAnimReset()
                } else {
                    isFirstInit = false
                }
            }

        })
    }

    private fun JumpToNext() {
        ARouter.getInstance().build("/online/ItemBankSelectionActivity")
            .navigation()
        // Reset right after navigation starts, so a later drag on the last page can jump again.
        canJumpPage = true
        isDragPage = false
    }


    override fun getPresenter(): IPresenter<TiKuHomeOnlineContract.View> {
        return mPresenter
    }

    private var currentPage: Int = 0
    @SuppressLint("LongLogTag")
    override fun receiveEvent(selectTagEvent: String) {
        // night_mode_change restyles the selected tab, ONLINE_REFRESH_TAB flags the view model's
        // course and shop tabs as changed and reloads the tab cache, and ONLINE_REFRESH_CHILD_TAB
        // resets every page's refresh state. Any other string does nothing.
        when (selectTagEvent) {
            "night_mode_change" -> {
                CommonUtils.setTabStyle(getView().findViewById<SlidingTabLayout2>(R.id.tab_tiku), currentPage)
            }
            "login_success" -> {

            }
            "ONLINE_REFRESH_TAB" -> {
                LogUtils.d("linqiu",this,"TiKuHomeOnlineFragment.receiveEvent","接受通知","ONLINE_REFRESH_TAB")
                viewModel?.let {
                    it.courseTabChange = true
                    it.shopTabChange = true
                }
                checkTabCacheAndLoad()
            }
            "HOME_SELECT_CHANGED" -> {

            }
            "ONLINE_REFRESH_CHILD_TAB" -> {
                mViewPagerAdapter?.resetAllFragmentRefreshState()
            }
        }
    }

    /**
     * Logged in: a non-empty user cache is posted as is. An empty one is replaced by the tourist
     * cache, which is also saved to the user. With both caches empty, isLogout picks the login
     * screen over the interest chooser. Not logged in: the tourist cache is posted, or the login
     * screen opens when it is empty.
     */
    private fun checkTabCacheAndLoad(isLogout: Boolean=false) {
        viewModel?.let {
            if (UserUtils.isOnlyLogin()) {
                //已经在线上登录了
                val onlineCache = TiKuOnLineHelper.getUserTiKu()
                val touristsCache = TiKuOnLineHelper.getTouristsTiKu()
                //没账号缓存走游客缓存
                if (onlineCache.isNullOrEmpty() && touristsCache.isNullOrEmpty()) {
                    LogUtils.d("linqiu",this,"TiKuHomeOnlineFragment.checkTabCacheAndLoad","游客与用户缓存都不存在，跳转选择意向")
                    if (isLogout) {
                        ARouter.getInstance()
                            .build("/lib_model/LoginActivity")
                            .withString("from_type_", "welcome")
                            .navigation()
                    } else {
                        gotoChooseInteresting()
                    }
                }else{
                    if (onlineCache.isNullOrEmpty()){
                        //用户数据为空，使用游客缓存
                        TiKuOnLineHelper.setUserTiKu(touristsCache!!)
                        it.tabList.postValue(touristsCache)
                        // The tourist tabs are already posted above, so the screen does not wait
                        // for this save; its callback is empty.
                        addDispose(TiKuOnLineHelper.saveTouristsTiKuToUser(touristsCache){

                        })
                    }else{
                        it.tabList.postValue(onlineCache)
                    }
                }
            } else {
                val touristsCache = TiKuOnLineHelper.getTouristsTiKu()
                if (touristsCache.isNullOrEmpty()) {
                    ARouter.getInstance()
                        .build("/lib_model/LoginActivity")
                        .navigation()
                } else {
                    it.tabList.postValue(touristsCache)
                }
            }
        }
    }

    private fun gotoChooseInteresting() {
        ARouter.getInstance()
            .build("/online/TiKuOnlineChooseInterestingActivity")
            .navigation()
    }


    /**
     * This and setSelectIcon need the parent fragment to be a QuestionBankHomeOnlineFragment; the
     * cast fails otherwise.
     */
    fun setSearchIcon(visible: Boolean) {
        (parentFragment as QuestionBankHomeOnlineFragment).setSearchIcon(visible)
    }


    fun setSelectIcon(visible: Boolean) {
        (parentFragment as QuestionBankHomeOnlineFragment).setSelectIcon(visible)
    }


    var tipsShow = false
    fun showTips(){
        showTipsInner()
    }

    fun showTipsInner(){
        // The key holds the app version code, so each new version starts counting from zero. Count
        // 0 shows the tip; any higher value hides it.
        val count = MMKV.defaultMMKV().getInt("TIPS_SHOW_TIKU_HOME_SHEET_" + AppUtils.getAppVersionCode(), 0)
        if (count < 1){
            tipsShow = true
            getView().findViewById<ImageView>(R.id.iv_tips).visibility = View.VISIBLE
            CourseHelper.showTanTiaoAnim(getMActivity() as Context,getView().findViewById<ImageView>(R.id.iv_tips))
            SkinManager.get().setImageDrawable(getView().findViewById<ImageView>(R.id.iv_tips), R.drawable.icon_guide_add_tiku)
        }else{
            hideTips()
        }
    }

    fun hideTips(){
        tipsShow = false
        val count = MMKV.defaultMMKV().getInt("TIPS_SHOW_TIKU_HOME_SHEET_" + AppUtils.getAppVersionCode(), 0)
        // This runs on every hide, including showTipsInner's else branch, so the count keeps
        // rising past one. Only whether it is below one matters.
        MMKV.defaultMMKV().set("TIPS_SHOW_TIKU_HOME_SHEET_" + AppUtils.getAppVersionCode(), count+1)
        getView().findViewById<ImageView>(R.id.iv_tips).clearAnimation()
        getView().findViewById<ImageView>(R.id.iv_tips).visibility = View.GONE
    }
    @SuppressLint("LongLogTag")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtils.d("linqiu", this, "TiKuHomeOnlineFragment.onConfigurationChanged", "newConfig", newConfig.toString())
        // Forces the tab strip back onto currentPage, the last position reported by
        // onPageSelected, without animation.
        getView().findViewById<SlidingTabLayout2>(R.id.tab_tiku).setCurrentTabForce(currentPage,false)
    }
}
