/*
 * Shows a tabbed shop home where each tab is an OnLineShopHomeFragment built from the ShopTypeBean
 * list the presenter returns through showShopTab. A HomePageViewModel shared with the activity
 * drives tab choice: jump requests select a tab by app type, and switching to home position 3
 * either reloads the tabs or scrolls to the tab for the current app type. currentPage follows the
 * pager and is reused after night-mode and configuration changes. Tabs load on first visibility,
 * which needs initView to have assigned viewModel beforehand.
 */
package com.lorlezo.module_find.fragment

import android.content.Intent
import android.content.res.Configuration
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.HomeJumpBean
import com.lorlezo.lib_model.bean.find.ShopTypeBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.lorlezo.module_find.R
import com.lorlezo.module_find.contract.ShopHomeContract
import com.lorlezo.module_tiku.presenter.ShopHomePresenter
import com.tencent.mmkv.MMKV

class ShopHomeFragment : RealVisibleHintBaseFragment<String, ShopHomeContract.View, ShopHomeContract.Presenter>(), ShopHomeContract.View {


    private var currentPage = 0

    var mPresenter = ShopHomePresenter()

    var mViewPagerAdapter: ViewPager2FragmentAdapter? = null

    var titleList = arrayListOf<String>()


    override fun initLayoutId(): Int = R.layout.fragment_shop_home

    override fun getPresenter(): IPresenter<ShopHomeContract.View> = mPresenter


    override fun initView() {
        // Pushes the tab row below the status bar by its height.
        val llTab = requireView().findViewById<LinearLayout>(R.id.ll_tab)
        (llTab.layoutParams as (LinearLayout.LayoutParams)).topMargin = BarUtils.getStatusBarHeight()
        requireView().findViewById<ImageView>(R.id.iv_all_type).clickWithTrigger {
            // Opens the type list with request code 1100; a reply with result 1101 is handled in
            // onActivityResult. viewModel is read at click time, after it is assigned below.
            ARouter.getInstance().build("/find/ShopTypeListActivity")
                .withString("app_types", mPresenter.getAppTypesByTiKu(viewModel.tabList.value?:ArrayList()))
                .navigation(mActivity, 1100)
        }
        viewModel = ViewModelProvider(mActivity).get(HomePageViewModel::class.java)
        viewModel.jump.observe(this, Observer<HomeJumpBean> { jumpBean ->
            tabList?.let { list ->
                MMKV.defaultMMKV().remove("jump_shop_list")
                list.forEach { type ->
                    if (type.app_type == jumpBean.appType) {
                        val index = list.indexOf(type)
                        // Selects the first tab whose app_type matches the jump, only if the tab
                        // row already has that many tabs; return@Observer stops the scan.
                        if (requireView().findViewById<SlidingTabLayout2>(R.id.tab_tiku).tabCount > index) {
                            requireView().findViewById<SlidingTabLayout2>(R.id.tab_tiku).currentTab = index
                            return@Observer
                        }
                    }
                }
            }
        })
        viewModel.homeCurrentPosition.observe(this, Observer {
            // Acts only when the home position is 3.
            if (it == 3) {
                // A pending tab change reloads the tabs instead of scrolling.
                if (viewModel.shopTabChange){
                    mPresenter.getShopTab(viewModel.tabList.value?:ArrayList())
                }else{
                    var loadDefault = true
                    tabList?.let { list ->
                        for (shopTypeBean in list) {
                            // Only beans of type "1" are searched for the current app type. The
                            // break leaves only the inner loop, so a later matching bean overrides
                            // an earlier one.
                            if (shopTypeBean.type == "1") {
                                for (s in shopTypeBean.app_types) {
                                    if (s == TiKuOnLineHelper.getCurrentAppType()) {
                                        currentPage = list.indexOf(shopTypeBean)
                                        scrollToPosition(currentPage)
                                        loadDefault = false
                                        break
                                    }
                                }
                            }
                        }
                    }
                    // With no match, or with no tabs loaded yet, the first tab is shown.
                    if (loadDefault) {
                        currentPage = 0
                        scrollToPosition(currentPage)
                    }
                }
            }
        })
        initViewPager()
    }

    //选中的是否是最后一个tab
    private var isLastPage = false
    //用户是否是手动滑动的页面
    private var isDragPage = false


    private fun initViewPager() {
        requireView().findViewById<SlidingTabLayout2>(R.id.tab_tiku).setTextBold(2)
        mViewPagerAdapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
        requireView().findViewById<ViewPager2>(R.id.view_pager).adapter = mViewPagerAdapter
        requireView().findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // 1 is ViewPager2's dragging state, so the flag is true only while the user is
                // swiping.
                isDragPage = state == 1
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                currentPage = position
                // For example, with three titles, position 2 sets isLastPage.
                isLastPage = position == titleList.size - 1
                CommonUtils.setTabStyle18To15(requireView().findViewById<SlidingTabLayout2>(R.id.tab_tiku), position)
            }
        })
    }


    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Passes the current tab list, or an empty one when it is unset.
        mPresenter.getShopTab(viewModel.tabList.value ?: ArrayList())
    }

    var tabList: List<ShopTypeBean>? = null

    override fun showShopTab(mList: ArrayList<ShopTypeBean>, tabPosition: Int) {
        // Clearing the flag keeps the next home position 3 event from reloading again.
        viewModel.shopTabChange = false
        // Titles are cleared even on an empty result, but tabList keeps its previous value then.
        titleList.clear()
        if (mList.size > 0) {
            tabList = mList
            val fragments = emptyList<Fragment>().toMutableList()
            mList.forEach {
                titleList.add(it.app_name)
                fragments.add(OnLineShopHomeFragment.getInstance(it.app_id, it.app_type))
            }
            mViewPagerAdapter?.setData(fragments)
            // One page on each side stays alive next to the visible one.
            requireView().findViewById<ViewPager2>(R.id.view_pager).offscreenPageLimit = 1
            requireView().findViewById<SlidingTabLayout2>(R.id.tab_tiku)
                .setViewPager(
                    requireView().findViewById(R.id.view_pager),
                    titleList.toTypedArray())
            // Set after the tab row is bound to the pager, so the requested position can take
            // effect.
            requireView().findViewById<SlidingTabLayout2>(R.id.tab_tiku)
                .currentTab = tabPosition
            hideNullLayout()
        } else {
            showNullDataLayout()
        }
    }

    private fun scrollToPosition(position: Int) {
        // Positions beyond the loaded tabs are ignored, which covers calls made before tabs
        // arrive.
        if (requireView().findViewById<SlidingTabLayout2>(R.id.tab_tiku).tabCount > position) {
            requireView().findViewById<SlidingTabLayout2>(R.id.tab_tiku).currentTab = position
            CommonUtils.setTabStyle(requireView().findViewById<SlidingTabLayout2>(R.id.tab_tiku), position)
        }
    }

    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "login_success", "refresh_shop_home" -> {
                // Login or an explicit refresh replays the resume handling defined in the base
                // fragment.
                postEventResume()
            }
            "night_mode_change" ->{
                // Reapplies the selected tab's style so it suits the new mode.
                CommonUtils.setTabStyle(requireView().findViewById<SlidingTabLayout2>(R.id.tab_tiku), currentPage)
            }
        }
    }

    private lateinit var viewModel: HomePageViewModel


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the type-list reply, request 1100 with result 1101, carries a tab position.
        if (requestCode == 1100 && resultCode == 1101) {
            data?.let {
                // -1 marks a missing extra; it and out-of-range positions leave the tab unchanged.
                val pos = data.getIntExtra("position", -1)
                if (pos != -1) {
                    if (requireView().findViewById<SlidingTabLayout2>(R.id.tab_tiku).tabCount > pos) {
                        requireView().findViewById<SlidingTabLayout2>(R.id.tab_tiku).currentTab = pos
                    }
                }

            }
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Restores the last selected page after the configuration change.
        requireView().findViewById<SlidingTabLayout2>(R.id.tab_tiku).setCurrentTabForce(currentPage, false)

    }

    override fun isUseEmptyView(): Boolean {
        return true
    }



}
