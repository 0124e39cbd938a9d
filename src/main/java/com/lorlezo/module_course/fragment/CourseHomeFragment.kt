/*
 * Hosts a two-page ViewPager with a tab strip, a "last played" banner, a pulsing tips image and a
 * count badge over the tab area. initView must run first: it builds the adapter with an empty
 * list, binds the activity-wide ViewModel and wires the banner clicks. The child pages, tab
 * titles, listeners and delayed-selection handler are created later in setUserVisibleHint, on the
 * first visible call while a stored flag is still "0". After that, EventBus messages refresh the
 * presenter, restyle the tabs, hide the banner or update the badge, and ViewModel jump events
 * switch pages.
 */
package com.lorlezo.module_course.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.Event.VideoNoSeeEvent
import com.lorlezo.lib_model.adapter.CommonFragmentPageAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.HomeJumpBean
import com.lorlezo.lib_model.bean.course.LastPlayBean
import com.lorlezo.lib_model.bean.tiku.TiKuMessage
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.HomePageViewModel
import com.lorlezo.module_course.R
import com.lorlezo.module_my.contract.CourseHomeContract
import com.lorlezo.module_my.presenter.CourseHomePresenter

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_course.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

class CourseHomeFragment : BasePresenterFragment<String, CourseHomeContract.View, CourseHomeContract.Presenter>(), CourseHomeContract.View {
    /**
     * Presenter
     */
    override fun getPresenter(): IPresenter<CourseHomeContract.View> {
        // Returns the same instance held in mPresenter, so calls made through either reference
        // reach one presenter.
        return mPresenter
    }

    var mPresenter = CourseHomePresenter()
    /**
     * 子页面是否已加载
     */
    var isMeUserLoad: Boolean = false

    /**
     * Backs the pager adapter. Its order sets page indexes: 0 is ReCommentFragment and 1 is
     * CourseHomePageFragment, matching the order of mTitles.
     */
    private var mFragmentList = ArrayList<Fragment>()
    var mAdapter: CommonFragmentPageAdapter? = null
    var mCourseHomePageFragment: CourseHomePageFragment? = null
    var mReCommentFragment: ReCommentFragment? = null

    var viewModel : HomePageViewModel? = null

    override fun initLayoutId(): Int {
        return R.layout.fragment_course
    }

    var badge: Badge? = null
    var mLaterHandler:LaterHandler? = null

    @SuppressLint("CheckResult")
    override fun initView() {
        isUserVisibleHintLoad = true
        // Scoped to the activity, so jump values posted by other fragments of the same activity
        // reach this observer.
        viewModel = ViewModelProvider(mActivity).get(HomePageViewModel::class.java)
        bindVM()

        // Pushes the title bar below the status bar.
        mView.findViewById<View>(R.id.rt_title).run {
            (layoutParams as RelativeLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()
        }
        // throttleFirst drops repeat taps that arrive within 300 ms of the first one.
        RxView.clicks(rl_last_close).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            rl_last_play?.visibility = View.GONE
        }
        RxView.clicks(ll_go_details).throttleFirst(300,TimeUnit.MILLISECONDS).subscribe {
            // When nobody is logged in, the tap does nothing and the banner stays visible.
            if(UserUtils.isLogin()){
                mPresenter.goToLastPlay()
                rl_last_play?.visibility = View.GONE
            }
        }


        // With only two pages, a limit of 2 keeps both pages alive while the user switches between
        // them.
        course_home_viewpager.offscreenPageLimit = 2

        // The list is empty at this point; pages are supplied through updatePage once the fragment
        // first becomes visible.
        mAdapter = CommonFragmentPageAdapter(childFragmentManager,mFragmentList)
        course_home_viewpager.adapter = mAdapter

        badge = QBadgeView(mActivity).bindTarget(rl_tab)

        initTabStyle()

    }

    private fun bindVM(){
        viewModel?.jump?.observe(this, object : Observer<HomeJumpBean> {
            override fun onChanged(it: HomeJumpBean?) {
                // Only jumps aimed at parentPos 1 are handled here. childPos is used directly as
                // the page index, so childPos 1 opens the second page.
                if(it?.parentPos == 1){
                    course_home_viewpager.setCurrentItem(it.childPos, false)
                }
            }

        })
    }
    /**
     * 设置Tab样式
     */
    private fun initTabStyle() {
        CommonUtils.setTabStyle(course_home_title_tab)
    }

    private var mTitles = arrayOf("全部课程", "我的课程")

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LogUtils.d("huanghai","course-home","setUserVisibleHint")
        //第一次且可见的时候，加载子页面
        if (userVisibleHint && !isMeUserLoad && SharedPreferencesUtil.getInstance().getValue("is_oppo_verify", "0") == "0") {
            // isMeUserLoad is set true at the end of this block, so later visibility changes skip
            // it and the pages are built at most once per fragment instance.
            mCourseHomePageFragment = CourseHomePageFragment()
            mReCommentFragment = ReCommentFragment()

            mFragmentList.clear()
            mFragmentList.add(mReCommentFragment!!)
            mFragmentList.add(mCourseHomePageFragment!!)
            mAdapter?.updatePage(mFragmentList)

            // Until this line runs, mLaterHandler is null and selectedTabLater does nothing.
            mLaterHandler = LaterHandler(this)

            course_home_title_tab.setTabData(mTitles)

            initListener()

            isMeUserLoad = true
            showTips()
        }
    }


    /**
     * Tab和ViewPager的监听事件
     */
    @SuppressLint("CheckResult")
    private fun initListener() {
        course_home_title_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Moving the pager fires onPageSelected, which sets the tab back to the same
                // position, so the tabs and pages stay in step in both directions.
                course_home_viewpager.setCurrentItem(position)
            }

            override fun onTabReselect(position: Int) {

            }
        })

        course_home_viewpager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float,
                                        positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                LogUtils.i("huanghai","onPageSelected-->"+position)
                try {
                    course_home_title_tab.setCurrentTab(position)
                    // Reaching the second page dismisses the tip for good, because hideTips stores
                    // false.
                    if(position == 1){
                        hideTips()
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }

        })
    }
    fun selectedTab(tab: Int) {
        course_home_viewpager.setCurrentItem(tab)
    }

    fun selectedTabLater(tab: Int) {
        // The tab index travels as the message's what value, and LaterHandler applies it after 100
        // ms.
        mLaterHandler?.sendEmptyMessageDelayed(tab, 100)
    }

    override fun showLastPlay(lastPlayBean: LastPlayBean) {

        var media_id = lastPlayBean.media_id

        // The banner is shown only when media_id is non-empty. Otherwise its current visibility is
        // left as it is.
        if (!media_id.isNullOrEmpty()) {
            rl_last_play?.visibility = View.VISIBLE
            tv_last_title?.text = lastPlayBean.media_name
        }

    }

    override fun hideLastPlay() {
        rl_last_play?.visibility = View.GONE
    }

    private fun showTips() {
        // The flag defaults to true, so the tip appears on each first load until hideTips stores
        // false.
        val tipsShow = SharedPreferencesUtil.getInstance().getValue("TIPS_SHOW_COURSE_HOME_MY", true) as Boolean
        if (tipsShow) {
            // Places the tip just under the action bar and status bar, raised by 20 dp.
            mView.findViewById<View>(R.id.iv_tips).run {
                (layoutParams as RelativeLayout.LayoutParams).topMargin = BarUtils.getActionBarHeight() + BarUtils.getStatusBarHeight() - SizeUtils.dp2px(20.0f)
            }
            iv_tips.visibility = View.VISIBLE
            CourseHelper.showTanTiaoAnim(mActivity, iv_tips)
        }
    }

    fun hideTips(){
        val tipsShow = SharedPreferencesUtil.getInstance().getValue("TIPS_SHOW_COURSE_HOME_MY", true) as Boolean
        if (tipsShow) {
            // Storing false stops showTips from displaying the tip again on later loads.
            SharedPreferencesUtil.getInstance().putValue("TIPS_SHOW_COURSE_HOME_MY",false)
            iv_tips.clearAnimation()
            iv_tips.visibility = View.GONE
        }
    }

    /**
     * EVentBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun courseEvent(event: String) {
        // Logout, login, registration and history updates all refresh the presenter. Strings not
        // listed here are ignored.
        when (event) {
            "logout_success" -> {
                mPresenter.refresh()
            }
            "login_success","register_success" -> {
                mPresenter.refresh()
            }
            "update_video_history" -> {
                mPresenter.refresh()
            }

            "night_mode_change" -> {
                initTabStyle()
            }
            "be_knocked_down" -> {
                hideLastPlay()
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tiKuChange(event:TiKuMessage){
        mPresenter.refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun noSeeNum(event:VideoNoSeeEvent){
        // A positive count shows the number at the top-end corner, colored by night mode as it
        // stands when the event arrives. A zero or negative count hides the badge.
        if(event.num > 0){
            this.badge?.setBadgeGravity(Gravity.TOP or Gravity.END)
                    ?.setBadgeNumber(event.num)
            if (NightModeUtil.isNightMode()){
                badge?.setBadgeBackgroundColor(Color.parseColor("#9c4744"))
            }else{
                badge?.setBadgeBackgroundColor(Color.parseColor("#F16E69"))
            }
        }else{
            this.badge?.hide(true)
        }
    }
    /**
     * The no-argument Handler constructor binds to the looper of the creating thread, which is
     * wherever setUserVisibleHint runs. The handler keeps a reference to the fragment so that it
     * can reach the pager.
     */
    class LaterHandler(fragment: CourseHomeFragment
    ) : Handler()
    {
        var courseHomeFragment: CourseHomeFragment?=null

        init {
            courseHomeFragment= fragment
        }

        override fun handleMessage(msg: Message?) {
            if(null != courseHomeFragment){
                if(null != courseHomeFragment!!.course_home_viewpager){
                    // msg.what carries the page index that selectedTabLater passed in.
                    courseHomeFragment!!.course_home_viewpager?.setCurrentItem(msg!!.what)
                }
            }
            super.handleMessage(msg)
        }
    }
}
