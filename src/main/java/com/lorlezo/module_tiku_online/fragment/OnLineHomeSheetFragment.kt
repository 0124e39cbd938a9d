/*
 * Shows a tab strip and pager of question-bank sheet pages, built from the locally cached tab
 * lists and filtered to the current app type. initView gets the activity-scoped HomePageViewModel,
 * attaches the pager adapter and registers the page callback. The first time the fragment becomes
 * visible, checkTabCacheAndLoad chooses the user or tourist cache and passes it to refreshHomeTab,
 * which rebuilds titleList and the child pages. A "sheet_coll" event reloads through
 * postEventResume and onEventResume, and an app-type change calls resetFirstVisible. titleList is
 * shared between refreshHomeTab and resetViewPager.
 */
package com.lorlezo.module_tiku_online.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.OnLineHomeSheetContract
import com.lorlezo.module_tiku_online.presenter.OnLineHomeSheetPresenter
import kotlinx.android.synthetic.main.fragment_online_sheet_home.*

class OnLineHomeSheetFragment : RealVisibleHintBaseFragment<String, OnLineHomeSheetContract.View, OnLineHomeSheetContract.Presenter>(),
        OnLineHomeSheetContract.View {

    override fun getPresenter(): OnLineHomeSheetPresenter {
        return mPresenter
    }

    private var mViewPagerAdapter: ViewPager2FragmentAdapter? = null
    private var viewModel: HomePageViewModel? = null
    private val mPresenter = OnLineHomeSheetPresenter()

    private val titleList: ArrayList<String> = arrayListOf()
    override fun initLayoutId(): Int {
        return R.layout.fragment_online_sheet_home
    }

    override fun initView() {
        super.initView()
        // The ViewModel is scoped to the hosting activity, so its LiveData is shared with other
        // fragments of that activity.
        viewModel = ViewModelProvider(mActivity as ViewModelStoreOwner).get(HomePageViewModel::class.java)
        initViewModel()
        initViewPager()
        addListener()
    }

    private fun initViewModel() {
        viewModel?.let { viewModel ->
            viewModel.appTypeChange.observe(this, androidx.lifecycle.Observer {
                uiThread {
                    resetFirstVisible()
                }
            })
        }
    }
    private fun initViewPager() {
        mViewPagerAdapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
        view_pager.adapter = mViewPagerAdapter
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        checkTabCacheAndLoad()
    }
    /**
     * 显示tab分页
     */
    private fun refreshHomeTab(tabList: List<TiKuOnlineTabInfo>) {
        resetViewPager()
        // An empty list skips the rebuild entirely, so the adapter and tab strip keep whatever
        // pages they already had.
        if (tabList.size > 0) {
            val list = arrayListOf<Fragment>()
            for (bean in tabList) {
                // Only tabs whose app_type matches the current one become pages; for example,
                // three cached tabs with one match give a single page.
                if (bean.app_type == TiKuOnLineHelper.getCurrentAppType()) {
                    // The title falls back from short_title to title to "未知", and titleList stays
                    // index-aligned with list.
                    titleList.add (bean.short_title.emptyWithDefault(bean.title.emptyWithDefault("未知")))
                    list.add(HomeSheetItemFragment.newInstance(bean.app_id,bean.app_type,UserUtils.getUserIDByAppId(bean.app_id)))
                }
            }
            // If no tab matched, titleList stays cleared but the existing pages are left as they
            // were.
            if ( titleList.size > 0&& list.size > 0) {
                mViewPagerAdapter?.setData(list)
                sliding_tabLayout?.setViewPager(view_pager,titleList.toTypedArray())
                // Index 0 is styled because the tab strip has just been rebound to the pager.
                CommonUtils.setTabStyle(sliding_tabLayout,0)
            }
        }
    }


    private fun addListener() {

        view_pager.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                // Keeps the selected-tab styling in step with pages changed by swiping as well as
                // by tapping.
                CommonUtils.setTabStyle(sliding_tabLayout,position)
            }
        })
    }

    private fun resetViewPager() {
        // Required because refreshHomeTab only appends to titleList; without clearing, every
        // reload would duplicate the titles.
        titleList.clear()
    }

    /**
     * 检测本地tab是否存在，存在的话拉取数据加载，游客题库登录后为用户题库
     */
    fun checkTabCacheAndLoad() {
        LogUtils.d("sheetdebug", this, "OnLineHomeSheetFragment.checkTabCacheAndLoad")
        if (UserUtils.isOnlyLogin()) {
            val userTiKuList = TiKuOnLineHelper.getUserTiKu()
            val touristsTiKu = TiKuOnLineHelper.getTouristsTiKu()
            if (userTiKuList.isNullOrEmpty() && touristsTiKu.isNullOrEmpty()) {
                //没有用户题库，也没有游客题库， 不刷新
                return
            }
            // A logged-in user with no own list but a tourist list gets the tourist list copied
            // into the user cache and shown, and saveTouristsTiKuToUser's disposable is registered
            // through addDispose.
            if (userTiKuList.isNullOrEmpty()) {
                //显示游客缓存数据
                TiKuOnLineHelper.setUserTiKu(touristsTiKu)
                refreshHomeTab(touristsTiKu)
                addDispose(TiKuOnLineHelper.saveTouristsTiKuToUser(touristsTiKu) { })
            } else {
                refreshHomeTab(userTiKuList)
            }
        }else{
            // A visitor who is not logged in sees only the tourist cache, and an empty cache
            // leaves the pages unchanged.
            val touristsTiKu = TiKuOnLineHelper.getTouristsTiKu()
            if (!touristsTiKu.isNullOrEmpty()) {
                refreshHomeTab(touristsTiKu)
            }
        }
    }

    override fun receiveEvent(selectTagEvent: String) {
        when(selectTagEvent){
            "sheet_coll" ->{
                // Only "sheet_coll" is handled; it leads to onEventResume, which reloads the tabs
                // from the cache.
                postEventResume()
            }
        }
    }

    override fun onEventResume() {
        checkTabCacheAndLoad()
    }

}
