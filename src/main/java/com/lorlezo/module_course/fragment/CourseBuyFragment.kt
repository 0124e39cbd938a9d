/*
 * Drives a course purchase screen: a collapsing header holding a banner pager of videos and images
 * and an Aliyun video player, a tab pager of intro, catalog and review fragments, and bottom bars
 * for buying, free unlocking or going to study. CourseBuyPresenter loads the data and calls back
 * view methods; updateGoodsInfo stores the goods in the activity-scoped CourseViewModel, rebuilds
 * tabs and banner, and only then calls initListener to wire the buttons. Player and orientation
 * events reach private fragment methods through small nested listener classes that hold the
 * fragment weakly. The lifecycle methods start and stop orientation watching, pause the player,
 * save playback progress in onStop and release the player and the local m3u8 server in
 * onDestroyView. Buying runs checkBuy, then presenter.isAlreadyBuy, then showAlreadyBuyResult,
 * then either a HintDialog or buyNow.
 */
package com.lorlezo.module_course.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.IPlayer
import com.aliyun.player.VidPlayerConfigGen
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidSts
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.flyco.tablayout.SlidingTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jaeger.library.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.aliyunplayer.fragment.FragmentShopDetailsBanner
import com.lorlezo.aliyunplayer.listener.OnCompletedListener
import com.lorlezo.aliyunplayer.listener.OnSnapShotListener
import com.lorlezo.aliyunplayer.util.AliyunScreenMode
import com.lorlezo.aliyunplayer.util.OrientationWatchDog
import com.lorlezo.aliyunplayer.videoChace.M3u8Server
import com.lorlezo.aliyunplayer.view.control.ControlView
import com.lorlezo.aliyunplayer.view.tipsview.PlayCompletedView
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView
import com.lorlezo.lib_model.Event.EventEnum
import com.lorlezo.lib_model.adapter.CommonFragmentPageAdapter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.course.CateIdInfo
import com.lorlezo.lib_model.bean.find.GoodsDetailBannerData
import com.lorlezo.lib_model.bean.find.GoodsDetailData
import com.lorlezo.lib_model.bean.find.GoodsOneItemData
import com.lorlezo.lib_model.bean.find.GoodsThreeItemData
import com.lorlezo.lib_model.bean.find.GoodsTwoItemData
import com.lorlezo.lib_model.bean.find.ShopAlreadyButData
import com.lorlezo.lib_model.dialog.CourseShopDetailBuyDialog
import com.lorlezo.lib_model.dialog.HintDialog
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.UnlockHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.CommonUtils
import com.lorlezo.lib_model.util.DonwloadSaveImg
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.util.FragmentUtils
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.viewmodel.CourseViewModel
import com.lorlezo.module_course.R
import com.lorlezo.module_course.contract.CourseBuyContract
import com.lorlezo.module_course.presenter.CourseBuyPresenter
import com.tencent.mmkv.MMKV

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus

class CourseBuyFragment : BasePresenterFragment<String, CourseBuyContract.View, CourseBuyContract.Presenter>(), CourseBuyContract.View, HintDialog.ConfrimButtonListener, CourseShopDetailBuyDialog.CheckAlreadyBuy {

    /**
     * Runs when the fragment object is constructed, before any view exists, and writes a flag on
     * PlayParameter that other player code reads.
     */
    init {
        PlayParameter.IS_ORIENTATION = false
    }

    /**
     * One presenter per fragment instance; getPresenter hands this same object to the base class,
     * and every view method here reads appId, appType, cate_id and buyType from it.
     */
    var mPresenter = CourseBuyPresenter()

    override fun getPresenter(): IPresenter<CourseBuyContract.View> {
        return mPresenter
    }

    /*************************ViewPager及Tab Start*********************************/
    private val mFragments = ArrayList<Fragment>()
    /**
     * Assigned only in updateGoodsInfo, which always creates a fresh instance and puts it first in
     * mFragments.
     */
    private lateinit var mCourseShopDetailFragment : CourseShopDetailFragment
    /**
     * Set only when the goods have an empty course_catalogue; otherwise it keeps whatever value it
     * held before.
     */
    var mCatalogFragment: CourseBuyCatalogFragment? = null
    /**
     * Set only when course_catalogue is non-empty. Reading it before that throws
     * UninitializedPropertyAccessException, because it is lateinit.
     */
    private lateinit var mVideoListWebFragment: CourseBuyVideoListWebFragment
    /**
     * Third page of the tab pager, built by FragmentUtils in updateGoodsInfo from the goods id,
     * appId and appType.
     */
    private lateinit var mVideoCommentFragment: Fragment
    /**
     * Built in initView over the mFragments list. updateGoodsInfo clears both the list and the
     * adapter, then calls updatePage with the refilled list.
     */
    var mViewPagerAdapter: CommonFragmentPageAdapter? = null
    /*************************ViewPager及Tab End*********************************/


    /*************************图片浏览模块 Start*********************************/
    private var mHandler = HideVideoPlayerHandler(this)
    /**
     * Created in initView. onResume starts it, onPause stops it and onDestroyView destroys it; its
     * callbacks go through InnerOrientationListener to changeConfiguration.
     */
    var mOrientationWatchDog: OrientationWatchDog? = null
    /**
     * Shared by reference with BannerPageAdapter, so clearing or refilling it in showBannerImgList
     * changes what the adapter reports. changeBannerNum also uses its size as the denominator of
     * the counter.
     */
    private val bannerFragments = ArrayList<FragmentShopDetailsBanner>()

    /******************轮播图适配器**********************/

    class BannerPageAdapter : FragmentPagerAdapter {
        // Replaced in the constructor by the caller's list. The empty list it starts with is never
        // read.
        private var mBannerList = ArrayList<FragmentShopDetailsBanner>()

        // Keeps the caller's list object itself rather than a copy, so getCount follows later
        // changes the fragment makes to bannerFragments.
        constructor(fm: FragmentManager, fragments: ArrayList<FragmentShopDetailsBanner>) : super(fm) {
            mBannerList = fragments
        }

        // Indexes the list directly. ViewPager only asks for positions from 0 to getCount() - 1.
        override fun getItem(position: Int): Fragment {
            return mBannerList[position]
        }

        override fun getCount(): Int {
            return mBannerList.size
        }
    }

    /****************轮播图滚动事件**************************/

    class BannerPagerChangeListener(courseBuyFragment: CourseBuyFragment) : ViewPager.OnPageChangeListener {
        /**
         * Holds the fragment weakly. The strong copy in mCourseBuyFragment is taken once in init
         * and is the one onPageSelected uses.
         */
        var weakReference: WeakReference<CourseBuyFragment>? = null
        var mCourseBuyFragment: CourseBuyFragment? = null


        init {
            weakReference = WeakReference(courseBuyFragment)
            // get() runs once at construction, while the fragment is still reachable, so
            // mCourseBuyFragment is non-null from then on.
            mCourseBuyFragment = weakReference?.get()
        }

        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        /**
         * ViewPager positions start at 0 and the on-screen counter starts at 1. With three
         * banners, selecting position 1 shows "2/3".
         */
        override fun onPageSelected(position: Int) {
            //切换页面
            if (mCourseBuyFragment != null) {
                mCourseBuyFragment?.changeBannerNum(position + 1)
            }
        }

    }

    /**
     * A single listener instance for the fragment's lifetime. showBannerImgList adds it to
     * vp_banner every time banner data arrives.
     */
    var mPagerChangeListener = BannerPagerChangeListener(this)


    /*************************图片浏览模块 End**********************************/

    var buyDialog: CourseShopDetailBuyDialog? = null
    /**
     * Built in initView with the host activity. showToUnlock and shareQQAndWx use it and do
     * nothing while it is still null.
     */
    private var unlockHelper: UnlockHelper? = null

    /**
     * 记录滑动的distance
     */
    var oldY: Int = 0

    /**
     * The layout must contain every view id this class looks up with requireView().findViewById,
     * including course_player, bar_layout, toolbar_layout, tl_tab, viewPager and vp_banner.
     */
    override fun initLayoutId(): Int {
        return R.layout.fragment_course_buy
    }

    override fun initView() {
        // Scoped to the activity, not to the fragment, so sibling fragments in the same activity
        // get the same CourseViewModel, including courseGoodsDetails and mPlayVideoId.
        viewModel = ViewModelProvider(mActivity!!).get(CourseViewModel::class.java)
        // Whenever another component posts a video id to mPlayVideoId, playUnlockedVideoH5 plays
        // it. The observer is tied to this fragment's lifecycle.
        viewModel?.mPlayVideoId?.observe(this, { s -> playUnlockedVideoH5(s) })
        // Passes the arguments built by getInstance (cate_id, app_id, app_type and the rest) to
        // the presenter. receiveEvent passes them again before a refresh.
        mPresenter.setBundle(arguments)
        unlockHelper = UnlockHelper(mActivity!!)
        //把标题栏往下移
        val layout = mView!!.findViewById<View>(R.id.coordinator_layout)
        // The cast requires coordinator_layout to sit directly in a RelativeLayout; any other
        // parent throws ClassCastException here.
        val layoutParams = layout.layoutParams as RelativeLayout.LayoutParams
        // Pushes the content down by the status bar height so it does not sit under the black
        // status bar set on the next line.
        layoutParams.topMargin = BarUtils.getStatusBarHeight()
        BarUtils.setStatusBarColor(mActivity!!, Color.parseColor("#000000"))
        //自动切换状态栏字体颜色
        StatusBarUtil.setDarkMode(mActivity!!)
        //让视频播放器适配刘海屏
        val videoViewLayout = mView!!.findViewById<View>(R.id.course_player);
        val videoViewParam = videoViewLayout.layoutParams as RelativeLayout.LayoutParams
        // Same status-bar offset for the player, so a notched screen does not cover the top of the
        // video.
        videoViewParam.topMargin = BarUtils.getStatusBarHeight()
        val toolbarLayout = requireView().findViewById<CollapsingToolbarLayout>(com.lorlezo.module_course.R.id.toolbar_layout)
        // The tag records tab-bar state for the AppBarLayout offset listener: 0 means the expanded
        // layout, 1 means the collapsed, centred layout with short titles.
        toolbarLayout.tag = 0
        // Draws the original price with a line through it next to the discounted price that
        // setPrice fills in.
        requireView().findViewById<TextView>(R.id.tv_total_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        mOrientationWatchDog = OrientationWatchDog(context)
        // Uses childFragmentManager, so the tab pages are children of this fragment. The banner
        // pages use parentFragmentManager instead.
        mViewPagerAdapter = CommonFragmentPageAdapter(childFragmentManager, mFragments)
        requireView().findViewById<ViewPager>(com.lorlezo.module_course.R.id.viewPager).adapter = mViewPagerAdapter
        //设置预加载
        requireView().findViewById<ViewPager>(com.lorlezo.module_course.R.id.viewPager).offscreenPageLimit = 3

    }


    /**
     * 设置各种监听器
     */
    @SuppressLint("CheckResult")
    private fun initListener() {
        // Called from updateGoodsInfo after the views are filled, and again each time
        // updateGoodsInfo runs. It configures the player controls, routes player callbacks to this
        // fragment, and subscribes the click and scroll handlers.
        val mAliyunVodPlayerView = requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player)
        mAliyunVodPlayerView?.mControlView?.setShowCloseTrySee(true)
        mAliyunVodPlayerView?.mControlView?.setShowSpeed(false)
        // The starting screen mode follows the orientation the device already has: Small in
        // portrait, Full in landscape.
        if (ScreenUtils.isPortrait()) {
            mAliyunVodPlayerView?.changeScreenMode(AliyunScreenMode.Small, false)

        } else {
            mAliyunVodPlayerView?.changeScreenMode(AliyunScreenMode.Full, false)
        }
        // Each listener wraps the fragment in a WeakReference and forwards to a fragment method.
        // Once the fragment has been garbage collected, the event is simply dropped.
        mAliyunVodPlayerView?.setOnScreenBrightness(PlayerControlViewScreenBrightnessListener(this))
        mAliyunVodPlayerView?.setOnCompletionListener(PlayerCompletionListener(this))
        mAliyunVodPlayerView?.setOnPreparedListener(PlayerPreparedListener(this))
        mAliyunVodPlayerView?.setOnSnapShotListener(PlayerSnapShotListener(this))
        mAliyunVodPlayerView?.setOnPlayCompletedViewClickListener(PlayCompletedViewClickListener(this))
        mAliyunVodPlayerView?.setOnCloseTrySeeClickListener(PlayerCloseTrySeeClickListener(this))
        mAliyunVodPlayerView?.setOrientationChangeListener(PlayerOrientationChangeListener(this))
        mAliyunVodPlayerView?.setOnPlayStateBtnClickListener { }

        mOrientationWatchDog?.setOnOrientationListener(InnerOrientationListener(this))
        // When an advert finishes, the media duration goes to presenter.seekToHistoryPosition.
        // Nothing happens if the player or its media info is missing.
        mAliyunVodPlayerView?.setAdvCompletedListener(object : OnCompletedListener {
            override fun onCompleted() {
                requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player)?.mediaInfo?.duration?.let { mPresenter.seekToHistoryPosition(it) }
            }

        })

        //退出页面
        requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player)?.setOnBackClickListener(PlayerBackClickListener((this)))


        // throttleFirst keeps only the first tap in each 300 ms window. Every button that needs an
        // account returns silently when the user is not logged in; the free-study, add-study and
        // 0-price buttons all lead to presenter.goFreeUnlock.
        RxView.clicks(requireView().findViewById<TextView>(com.lorlezo.module_course.R.id.tv_free_study)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (!UserUtils.isLogin()) {
                return@subscribe
            }
            mPresenter.goFreeUnlock()
        };
        RxView.clicks(requireView().findViewById<TextView>(com.lorlezo.module_course.R.id.tv_free_add_study)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (!UserUtils.isLogin()) {
                return@subscribe
            }
            mPresenter.goFreeUnlock()
        };
        // The paid buttons (tv_free_buy, tv_buy_now, tv_only_buy) need courseGoodsDetails, which
        // updateGoodsInfo sets. While it is null the tap does nothing.
        RxView.clicks(requireView().findViewById<TextView>(com.lorlezo.module_course.R.id.tv_free_buy)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (!UserUtils.isLogin()) {
                return@subscribe
            }
            val goodsDetailData = viewModel?.courseGoodsDetails
            goodsDetailData?.let { it1 -> mPresenter.goBuyCourse(it1) }
        };
        RxView.clicks(requireView().findViewById<TextView>(com.lorlezo.module_course.R.id.tv_buy_now)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (!UserUtils.isLogin()) {
                return@subscribe
            }
            val goodsDetailData = viewModel?.courseGoodsDetails
            goodsDetailData?.let { it1 -> mPresenter.goBuyCourse(it1) }
        };
        RxView.clicks(requireView().findViewById<TextView>(com.lorlezo.module_course.R.id.tv_0_buy)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (!UserUtils.isLogin()) {
                return@subscribe
            }
            mPresenter.goFreeUnlock()
        };
        RxView.clicks(requireView().findViewById<TextView>(com.lorlezo.module_course.R.id.tv_only_buy)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (!UserUtils.isLogin()) {
                return@subscribe
            }
            val goodsDetailData = viewModel?.courseGoodsDetails
            goodsDetailData?.let { it1 -> mPresenter.goBuyCourse(it1) }
        };
        // Opens the customer service screen with the current goods. Null name, price or thumbnail
        // fields are sent as empty strings.
        RxView.clicks(requireView().findViewById<LinearLayout>(com.lorlezo.module_course.R.id.ll_service1)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (!UserUtils.isLogin()) {
                return@subscribe
            }
            val goodsDetailData = viewModel?.courseGoodsDetails
            goodsDetailData?.let { it1 ->
                ARouter.getInstance().build("/my/CustomCenterActivity")
                    .withString("app_id", mPresenter.appId)
                    .withString("app_type", mPresenter.appType)
                    .withBoolean("is_shop", true)
                    .withString("name", it1.goods_name ?: "")
                    .withString("price", it1.price_discount_range ?: "")
                    .withString("thumb_url", it1.thumb_url ?: "")
                    .navigation()
            }
        };
        // Both back icons, the one in the title bar and the one shown in the collapsed tab bar,
        // finish the host activity.
        RxView.clicks(requireView().findViewById<ImageView>(com.lorlezo.module_course.R.id.title_back)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            finishActivity()
        };
        RxView.clicks(requireView().findViewById<ImageView>(com.lorlezo.module_course.R.id.title_back_tab)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            finishActivity()
        }

        RxView.clicks(requireView().findViewById<RelativeLayout>(com.lorlezo.module_course.R.id.rl_share)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            shareQQAndWx()
        }
        // verticalOffset is 0 when the header is fully expanded and grows negative as it
        // collapses. With a toolbar_layout measured at 600 px, an offset of -600 switches to the
        // collapsed tab bar and -599 switches back. The tag check makes each switch run once, not
        // on every scroll frame.
        requireView().findViewById<AppBarLayout>(com.lorlezo.module_course.R.id.bar_layout).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                oldY = verticalOffset
                val absValue = abs(verticalOffset)
                if (requireView().findViewById<CollapsingToolbarLayout>(com.lorlezo.module_course.R.id.toolbar_layout) != null) {
                    if (absValue == requireView().findViewById<CollapsingToolbarLayout>(com.lorlezo.module_course.R.id.toolbar_layout).measuredHeight) {
                        if (requireView().findViewById<CollapsingToolbarLayout>(com.lorlezo.module_course.R.id.toolbar_layout)?.tag == 0) {
                            // New params 44 dp high. The expanded branch below builds the same
                            // height without the centring rule.
                            val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(com.lorlezo.module_course.R.dimen.dp_44))
                            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, R.id.rl_tab)
                            requireView().findViewById<SlidingTabLayout>(com.lorlezo.module_course.R.id.tl_tab).layoutParams = layoutParams
                            requireView().findViewById<ImageView>(com.lorlezo.module_course.R.id.title_back_tab).visibility = View.VISIBLE
                            // Title views are looked up by index, so any exception, for example
                            // when there are fewer than two tabs, is only printed and the layout
                            // change still goes ahead.
                            try {
                                requireView().findViewById<SlidingTabLayout>(com.lorlezo.module_course.R.id.tl_tab).getTitleView(0).text = "介绍"
                                requireView().findViewById<SlidingTabLayout>(com.lorlezo.module_course.R.id.tl_tab).getTitleView(1).text = SpanUtils().append("目录")
                                    .appendSpace(5)
                                    .appendImage(com.lorlezo.module_course.R.drawable.ico_course_buy_video, 2).create()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // Set after the layout swap so later offsets equal to the full height
                            // skip this block.
                            requireView().findViewById<CollapsingToolbarLayout>(com.lorlezo.module_course.R.id.toolbar_layout).tag = 1
                        }
                    }
                    if (requireView().findViewById<CollapsingToolbarLayout>(com.lorlezo.module_course.R.id.toolbar_layout) != null) {
                        // Any offset smaller than the full collapse height, with the collapsed
                        // state recorded, restores the full titles, hides the tab back icon and
                        // resets the tag to 0.
                        if (abs(verticalOffset) < requireView().findViewById<CollapsingToolbarLayout>(com.lorlezo.module_course.R.id.toolbar_layout).measuredHeight) {
                            if (requireView().findViewById<CollapsingToolbarLayout>(com.lorlezo.module_course.R.id.toolbar_layout)?.tag == 1) {
                                val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(com.lorlezo.module_course.R.dimen.dp_44))
                                requireView().findViewById<SlidingTabLayout>(com.lorlezo.module_course.R.id.tl_tab).layoutParams = layoutParams
                                try {
                                    requireView().findViewById<SlidingTabLayout>(com.lorlezo.module_course.R.id.tl_tab).getTitleView(0).text = "课程介绍"
                                    requireView().findViewById<SlidingTabLayout>(com.lorlezo.module_course.R.id.tl_tab).getTitleView(1).text = SpanUtils().append("课程目录")
                                        .appendSpace(5)
                                        .appendImage(com.lorlezo.module_course.R.drawable.ico_course_buy_video, 2).create()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                requireView().findViewById<CollapsingToolbarLayout>(com.lorlezo.module_course.R.id.toolbar_layout).tag = 0
                                requireView().findViewById<ImageView>(com.lorlezo.module_course.R.id.title_back_tab).visibility = View.GONE
                            }
                        }
                    }

                }
            }
        })
        // This one uses a 500 ms throttle rather than 300, because goVideoList shows a wait dialog
        // and navigates away.
        RxView.clicks(requireView().findViewById<RelativeLayout>(com.lorlezo.module_course.R.id.rl_dialog_to_study)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            if (!UserUtils.isLogin()) {
                return@subscribe
            }
            goVideoList()
        }
        // Tapping either the close button or the dim background hides the purchase-options overlay
        // rl_dialog.
        RxView.clicks(requireView().findViewById<RelativeLayout>(com.lorlezo.module_course.R.id.rl_dialog_close)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            hideAlreadyBuyTips()
        }
        RxView.clicks(requireView().findViewById<RelativeLayout>(com.lorlezo.module_course.R.id.rl_dialog)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            hideAlreadyBuyTips()
        }
        RxView.clicks(requireView().findViewById<LinearLayout>(com.lorlezo.module_course.R.id.ll_go_study)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (!UserUtils.isLogin()) {
                return@subscribe
            }
            goVideoList()
        }
        RxView.clicks(requireView().findViewById<LinearLayout>(com.lorlezo.module_course.R.id.ll_go_study_tips)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (!UserUtils.isLogin()) {
                return@subscribe
            }
            goVideoList()
        }
        // Tab styling is applied from the pager's selected page, so swipes and tab taps end up
        // with the same style.
        requireView().findViewById<ViewPager>(com.lorlezo.module_course.R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                CommonUtils.setTabStyleCourse(requireView().findViewById<SlidingTabLayout>(com.lorlezo.module_course.R.id.tl_tab), position)
            }
        })
    }


    /**
     * Shows a wait dialog, posts "jump_course_list_for_pay" on EventBus, and stores cate_id, app
     * id and app type in the default MMKV, but only when cate_id is not null. One second later, on
     * the main thread, it hides the dialog, opens HomePageActivity and finishes this activity.
     */
    fun goVideoList() {
        this.showWaitDialog("正在进入\"我的课程\"...")
        EventBus.getDefault().post("jump_course_list_for_pay")
        mPresenter.cate_id?.let {
            // toInt throws NumberFormatException for a non-numeric cate_id. For a numeric one it
            // normalises the text, for example "007" is stored as "7".
            MMKV.defaultMMKV().encode("order_cate_id", it.toInt().toString())
            MMKV.defaultMMKV().encode("order_app_id", mPresenter.appId)
            MMKV.defaultMMKV().encode("order_app_type", mPresenter.appType)
        }
        // The timer's Disposable is passed to addDispose; the navigation and finish run only when
        // the 1000 ms timer fires.
        addDispose(Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            hideDialog()
            ARouter.getInstance().build("/app/HomePageActivity").navigation()
            mActivity!!.finish()
        })
    }

    /**
     * Runs for each id posted to CourseViewModel.mPlayVideoId. The presenter starts playback, the
     * player is shown and the header expanded, and the toolbar's scroll flag becomes
     * EXIT_UNTIL_COLLAPSED so the player area cannot scroll fully away. hidePlayerLayout restores
     * the flags.
     */
    fun playUnlockedVideoH5(aliyunId: String) {
        mPresenter.playVideo(aliyunId)
        requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player)?.visibility = View.VISIBLE
        requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player)?.playerView?.visibility = View.VISIBLE
        requireView().findViewById<AppBarLayout>(com.lorlezo.module_course.R.id.bar_layout).setExpanded(true)
        val toolbarLayout = requireView().findViewById<CollapsingToolbarLayout>(com.lorlezo.module_course.R.id.toolbar_layout)
        val toolbarParams = toolbarLayout.layoutParams as AppBarLayout.LayoutParams
        toolbarParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        // Assigning layoutParams again is what makes the changed scroll flags take effect;
        // changing the object alone does not relayout the view.
        toolbarLayout.layoutParams = toolbarParams
    }


    /**
     * Writes to the last tab, so tabs must already exist. updateGoodsInfo calls it right after
     * setViewPager.
     */
    override fun setTotalComment(numString: String) {
        requireView().findViewById<SlidingTabLayout>(com.lorlezo.module_course.R.id.tl_tab).getTitleView(requireView().findViewById<SlidingTabLayout>(com.lorlezo.module_course.R.id.tl_tab).tabCount - 1).text = numString
    }

    /**
     * 顶部购买属性
     */
    fun showBuyPropertiesDialog(names: List<List<String>>) {
        // Each of the first three property groups becomes the label of rb_1, rb_2 or rb_3: its
        // strings are joined together and the first one gets a click span. A fourth group only
        // makes rb_4 visible. With [["A","B"],["C"]], rb_1 reads "AB", rb_2 reads "C" and the
        // overlay is shown.
        names.forEachIndexed { index, properties ->
            if (index == 0) {
                requireView().findViewById<RadioButton>(com.lorlezo.module_course.R.id.rb_1).visibility = View.VISIBLE
                val spanUtils = SpanUtils.with(requireView().findViewById<RadioButton>(com.lorlezo.module_course.R.id.rb_3))
                for (pIndex in 0 until properties.size) {
                    spanUtils.append(properties[pIndex])
                    if (pIndex == 0) {
                        // The click span wraps the first property string just appended; its
                        // onClick has no body.
                        spanUtils.setClickSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                            }
                        })

                    }
                }
                requireView().findViewById<RadioButton>(com.lorlezo.module_course.R.id.rb_1).text = spanUtils.create()

            }
            // The same steps as the first group, writing the label to rb_2.
            if (index == 1) {
                requireView().findViewById<RadioButton>(com.lorlezo.module_course.R.id.rb_2).visibility = View.VISIBLE
                val spanUtils = SpanUtils.with(requireView().findViewById<RadioButton>(com.lorlezo.module_course.R.id.rb_3))
                for (pIndex in 0 until properties.size) {
                    spanUtils.append(properties[pIndex])
                    if (pIndex == 0) {
                        spanUtils.setClickSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                            }
                        })
                    }
                }

                requireView().findViewById<RadioButton>(com.lorlezo.module_course.R.id.rb_2).text = spanUtils.create()
            }
            // The same steps as the first group, writing the label to rb_3.
            if (index == 2) {
                requireView().findViewById<RadioButton>(com.lorlezo.module_course.R.id.rb_3).visibility = View.VISIBLE
                val spanUtils = SpanUtils.with(requireView().findViewById<RadioButton>(com.lorlezo.module_course.R.id.rb_3))
                for (pIndex in 0 until properties.size) {
                    spanUtils.append(properties[pIndex])
                    if (pIndex == 0) {
                        spanUtils.setClickSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                            }
                        })
                    }
                }

                requireView().findViewById<RadioButton>(com.lorlezo.module_course.R.id.rb_3).text = spanUtils.create()
            }
            // return@forEachIndexed only ends this iteration. Groups after the fourth match none
            // of the index checks and change nothing.
            if (index == 3) {
                requireView().findViewById<RadioButton>(com.lorlezo.module_course.R.id.rb_4).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(com.lorlezo.module_course.R.id.rl_dialog).visibility = View.VISIBLE
                return@forEachIndexed
            }
        }
        // The overlay is made visible after the loop in every case, so callers decide whether it
        // should appear. showBuyProperties only calls this with a non-empty list.
        requireView().findViewById<RelativeLayout>(com.lorlezo.module_course.R.id.rl_dialog).visibility = View.VISIBLE
    }

    /**
     * Bottom-bar state for a course the user can already study: the free-buy bar is hidden, and
     * the main bar shows only the go-study entry, without add-study, customer service or price.
     */
    override fun showSingleGoStudy() {
        //购买布局
        requireView().findViewById<LinearLayout>(com.lorlezo.module_course.R.id.ll_bottom_free_buy).gone()
        requireView().findViewById<LinearLayout>(com.lorlezo.module_course.R.id.ll_bottom).visible()
        requireView().findViewById<LinearLayout>(com.lorlezo.module_course.R.id.ll_go_study).visibility = View.VISIBLE
        requireView().findViewById<TextView>(com.lorlezo.module_course.R.id.tv_free_add_study).visibility = View.GONE
        requireView().findViewById<LinearLayout>(com.lorlezo.module_course.R.id.ll_service1).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(com.lorlezo.module_course.R.id.rl_price).visibility = View.GONE
    }

    /**
     * Bottom-bar state offering both a free unlock and a paid purchase. price is inserted as
     * given, so "99" gives "原价 99 元购买".
     */
    override fun showSingleBuyOrUnlock(price: String) {
        requireView().findViewById<LinearLayout>(com.lorlezo.module_course.R.id.ll_bottom_free_buy).visible()
        requireView().findViewById<LinearLayout>(com.lorlezo.module_course.R.id.ll_bottom).gone()
        //课程免费
        requireView().findViewById<TextView>(com.lorlezo.module_course.R.id.tv_free_study).text = "参与活动0元"
        requireView().findViewById<TextView>(com.lorlezo.module_course.R.id.tv_free_buy).text = "原价 $price 元购买"
    }

    /**
     * Main bottom bar with add-study, customer service and price visible, and the free-buy bar
     * hidden.
     */
    override fun showFreeStudyBuy() {
        requireView().findViewById<LinearLayout>(com.lorlezo.module_course.R.id.ll_bottom_free_buy).gone()
        requireView().findViewById<LinearLayout>(com.lorlezo.module_course.R.id.ll_bottom).visible()
        requireView().findViewById<TextView>(com.lorlezo.module_course.R.id.tv_free_add_study).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(com.lorlezo.module_course.R.id.ll_service1).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(com.lorlezo.module_course.R.id.rl_price).visibility = View.VISIBLE

    }

    /**
     * Reverses playUnlockedVideoH5: the player and its completed view are hidden and the toolbar
     * gets SCROLL plus ENTER_ALWAYS_COLLAPSED, so the header can scroll off again. Called
     * directly, from closeTrySeeClick, and five seconds after playback completes through mHandler.
     */
    fun hidePlayerLayout() {
        requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player)?.visibility = View.GONE
        requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player)?.HidePlayCompletedView()
        requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player)?.playerView?.visibility = View.GONE
        val toolbarLayout = requireView().findViewById<CollapsingToolbarLayout>(com.lorlezo.module_course.R.id.toolbar_layout)
        if (toolbarLayout != null) {
            val toolbarParams = toolbarLayout.layoutParams as AppBarLayout.LayoutParams
            toolbarParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED
            toolbarLayout.layoutParams = toolbarParams
        }
    }

    /**
     * 关闭试看页面
     */
    fun closeTrySeeClick() {
        // Sets value to 0 on the shared enum constant, so any later reader of
        // COURSE_BUY_VIDEO_LIST_WEB_RECIVE_PLAY_STATE also sees 0, then posts it. The progress is
        // then saved, try-see is stopped, full screen is left and the page goes back to a white
        // background before the player is hidden.
        LogUtils.d("dev_user", "onCompletion", "关闭试看")
        EventBus.getDefault().post(EventEnum.COURSE_BUY_VIDEO_LIST_WEB_RECIVE_PLAY_STATE.apply { value = 0 })
        if (requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player) != null) {
            // Saves the current position and duration through the presenter before onStopTrySee
            // changes the player's state.
            mPresenter.addSpeedProgressToDb(requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player).currentPosition.toInt(),
                requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player).duration)
            requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player)?.onStopTrySee()
            // Clearing FLAG_FULLSCREEN and setting systemUiVisibility to View.VISIBLE, which is 0,
            // brings back the status and navigation bars that landscape mode hid.
            mActivity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player).systemUiVisibility = View.VISIBLE
        }
        requireView().findViewById<RelativeLayout>(com.lorlezo.module_course.R.id.rl_layout).setBackgroundColor(resources.getColor(R.color.white_ffffff))

        hidePlayerLayout()

    }

    /**
     * Shows the main bottom bar with only the purchase button tv_only_buy added; hideUn0BuyLayout
     * hides the other two buy buttons.
     */
    override fun showUn0BuyLayout() {
        requireView().findViewById<LinearLayout>(com.lorlezo.module_course.R.id.ll_bottom_free_buy).gone()
        requireView().findViewById<LinearLayout>(com.lorlezo.module_course.R.id.ll_bottom).visible()
        requireView().findViewById<TextView>(com.lorlezo.module_course.R.id.tv_only_buy).visibility = View.VISIBLE
    }

    /**
     * Shows the go-study tips bar, whose tap leads to goVideoList.
     */
    override fun showGoStudyLayout(unLock: Boolean, isPay: Boolean) {
        requireView().findViewById<LinearLayout>(com.lorlezo.module_course.R.id.ll_go_study_tips).visibility = View.VISIBLE
    }

    /**
     * Rebuilds the banner: videos first, then images, one FragmentShopDetailsBanner each, and a
     * null list adds nothing. The counter is reset to 1, then a new adapter is set. With one video
     * and two images the pager holds three pages and shows "1/3".
     */
    fun showBannerImgList(bannerImgList: List<GoodsDetailBannerData>?, videoList: List<GoodsDetailBannerData>?) {
        //清空当前banner
        bannerFragments.clear()
        // Videos come first in the banner, then images.
        if (!videoList.isNullOrEmpty()) {
            if (videoList != null) {
                videoList.forEach {
                    bannerFragments.add(FragmentShopDetailsBanner.newInstance(it.type, it.url, it.video_img_url))
                }
            } else {
                throw NullPointerException()
            }

        }

        bannerImgList?.forEach {
            if (bannerImgList.isNotEmpty()) {
                // The same factory as for videos, so every banner entry carries type, url and
                // video_img_url.
                bannerFragments.add(FragmentShopDetailsBanner.newInstance(it.type, it.url, it.video_img_url))
            }
        }
        // Runs after the list is refilled, so the denominator is the new banner count.
        changeBannerNum(1)
        // A new adapter on each call, backed by parentFragmentManager rather than
        // childFragmentManager.
        requireView().findViewById<ViewPager>(com.lorlezo.module_course.R.id.vp_banner).adapter = BannerPageAdapter(parentFragmentManager, bannerFragments)
        requireView().findViewById<ViewPager>(com.lorlezo.module_course.R.id.vp_banner).addOnPageChangeListener(mPagerChangeListener)
        // Keeps every banner page alive, so video pages are not destroyed while the user swipes.
        // ViewPager treats values below 1 as 1.
        requireView().findViewById<ViewPager>(com.lorlezo.module_course.R.id.vp_banner).offscreenPageLimit = bannerFragments.size
    }

    /**
     * 改变banner 数量
     */
    @SuppressLint("SetTextI18n")
    fun changeBannerNum(tabNum: Int) {
        // tabNum is 1-based; BannerPagerChangeListener passes position + 1.
        requireView().findViewById<TextView>(com.lorlezo.module_course.R.id.tv_banner_num).text = "$tabNum/${bannerFragments.size}"
    }

    /**
     * Builds a new dialog on each call and registers this fragment as its CheckAlreadyBuy, so
     * choosing a property comes back through checkBuy. The app id, type and goods data are set
     * after show(), and null goods data leaves the dialog empty.
     */
    override fun showShopDetailBuyDialog(goodsDetailData: GoodsDetailData?) {
        buyDialog = CourseShopDetailBuyDialog(mActivity!!)
        buyDialog?.setCheckAlreadyBuyListener(this)
        buyDialog?.setCanceledOnTouchOutside(true)
        buyDialog?.show()
        buyDialog?.setAppIdAndType(mPresenter.appId, mPresenter.appType)
        goodsDetailData?.let {
            buyDialog?.setData(it)
        }
        /**
         * 设置窗口大小
         */
        buyDialog?.window?.apply {
            // Full width and 80 % of the app screen height, truncated to an int; a 2000 px screen
            // gives a 1600 px dialog.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (ScreenUtils.getAppScreenHeight() * 0.8f).toInt())
        }
    }


    /**
     * Hides the purchase-options overlay that showBuyPropertiesDialog shows.
     */
    fun hideAlreadyBuyTips() {
        requireView().findViewById<RelativeLayout>(com.lorlezo.module_course.R.id.rl_dialog).visibility = View.GONE
    }


    /**
     * Forwards the marquee text to the player; nothing happens if course_player is not in the
     * view.
     */
    override fun setMarqueeText(text: String) {
        requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player)?.setMarqueeText(text)
    }

    /**
     * Forwards the title to the player's title bar.
     */
    override fun showVideoTitle(title: String) {
        requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player)?.setVideoTitle(title)

    }

    /**********************课程视频播放 start************************/

    override fun playVideoByVidSts(vidSts: VidSts) {
        // Attaches a play config with a preview time of 20 to the VidSts source before handing it
        // to the player.
        val vidPlayerConfigGen = VidPlayerConfigGen()
        vidPlayerConfigGen.setPreviewTime(20)
        vidSts.setPlayConfig(vidPlayerConfigGen)
        requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player)?.setVidSts(vidSts)
    }

    override fun playLocalVideo(media: String) {
        val videoPath = AppTypeUtil.getVideoDownLoadPath() + "/" + media
        if (FileUtils.isFileExists(videoPath)) {
            M3u8Server.execute(media)
            val m3u8Path = String.format("%s/%s", videoPath, "$media.m3u8")
            val url = String.format("http://127.0.0.1:%d/%s", 30045, m3u8Path)
            val urlSource = UrlSource()
            urlSource.uri = url
            requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player)?.setLocalSource(urlSource)
        }
    }

    /**********************课程视频播放  end************************/


    /**
     * 设置价格
     */
    fun setPrice(price_range: String, price_discount_range: String) {
        // FormatUtils formats both values; tv_total_price carries the strike-through set in
        // initView.
        requireView().findViewById<TextView>(com.lorlezo.module_course.R.id.tv_total_price).text = FormatUtils.formatPrice(price_range)
        requireView().findViewById<TextView>(com.lorlezo.module_course.R.id.tv_now_price).text = FormatUtils.formatPrice(price_discount_range)
    }

    override fun seekToPosition(position: Int) {
        // Seeks the player; nothing happens when course_player is absent.
        requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player)?.seekTo(position)
    }


    /**
     * 是否是竖屏
     * @param isPortrait 当前是否是竖屏
     */
    private fun setPlayerLayoutParams(isPortrait: Boolean) {
        // In portrait the player leaves full screen, takes the height of rl_banner so it covers
        // the banner, and the page turns white. In landscape the player fills its parent, and,
        // unless MobileUtils.isStrangePhone is true and only while the player is visible, the
        // window becomes immersive full screen on a black background.
        if (requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player) != null) {
            if (isPortrait) {
                mActivity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player)?.systemUiVisibility = View.VISIBLE
                // The cast needs course_player's parent to be a RelativeLayout; the width and
                // height are changed on the existing params object.
                val lp = requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player)?.layoutParams as RelativeLayout.LayoutParams
                lp.height = requireView().findViewById<RelativeLayout>(com.lorlezo.module_course.R.id.rl_banner).layoutParams.height
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                requireView().findViewById<RelativeLayout>(com.lorlezo.module_course.R.id.rl_layout).setBackgroundColor(resources.getColor(R.color.white_ffffff))
            } else {
                if (!MobileUtils.isStrangePhone()) {
                    if (requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player).visibility == View.VISIBLE) {
                        requireView().findViewById<RelativeLayout>(com.lorlezo.module_course.R.id.rl_layout).setBackgroundColor(resources.getColor(R.color.black_000000))
                        mActivity!!.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
                        // The combined flags hide the status and navigation bars and let the
                        // layout extend under them. IMMERSIVE_STICKY brings the bars back only for
                        // a while after a swipe.
                        requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player)?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    }
                }
                val lp = requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player)?.layoutParams as RelativeLayout.LayoutParams
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
    }

    /**
     * Changes the brightness only while the player is visible, first in the player and then for
     * the whole window.
     */
    private fun onScreenBrightness(brightness: Int) {
        if (requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player) != null) {
            if (requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player).visibility == View.VISIBLE) {
                requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player)?.setScreenBrightness(brightness)
                setWindowBrightness(brightness)
            }
        }
    }

    /**
     * 获取设置Window的亮度
     */
    private fun setWindowBrightness(brightness: Int) {
        // Window brightness is in the range 0..1, so the 0-255 value is divided by 255; 128
        // becomes about 0.502 and 255 becomes 1.0.
        val window = mActivity!!.window
        val lp = window.attributes
        lp.screenBrightness = brightness / 255.0f
        window.attributes = lp
    }

    /**
     * Forwards brightness changes to the private onScreenBrightness. A collapsed reference drops
     * the event.
     */
    class PlayerControlViewScreenBrightnessListener internal constructor(courseBuyFragment: CourseBuyFragment) : AliyunVodPlayerView.OnScreenBrightnessListener {
        private val weakReference: WeakReference<CourseBuyFragment> = WeakReference(courseBuyFragment)
        override fun onScreenBrightness(brightness: Int) {
            val reference = weakReference.get()
            reference?.onScreenBrightness(brightness)
        }

    }

    /**
     * 播放完成
     */
    private fun onPlayerCompletion() {
        // On completion the player returns to small mode and shows its completed view. A message
        // queued for 5000 ms later makes HideVideoPlayerHandler hide the player, unless a replay
        // tap or onDestroyView removes it first.
        requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player).toSmallScreen()
        requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player).showPlayCompletedView()
        mHandler.sendEmptyMessageDelayed(0, 5000)
    }

    /**
     * Forwards the player's completion event to onPlayerCompletion, if the fragment is still
     * reachable.
     */
    class PlayerCompletionListener internal constructor(courseBuyFragment: CourseBuyFragment) : IPlayer.OnCompletionListener {
        private val mWeakReference: WeakReference<CourseBuyFragment> = WeakReference<CourseBuyFragment>(courseBuyFragment)
        override fun onCompletion() {
            LogUtils.d("dev_user", "onCompletion", "播放完成")
            val weakReference = mWeakReference.get()
            weakReference?.onPlayerCompletion()
        }

    }

    /**
     * 播放准备
     */
    private fun onPlayerPrepared() {
        //　ソースモードの場合、ここでstart()を呼び出す
        if (!PlayParameter.IS_VIDEO) {
            // Acts only when PlayParameter.IS_VIDEO is false: it starts playback, passes the media
            // duration to seekToHistoryPosition, and in landscape switches the page to a black
            // background.
            if (requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player) != null) {
                requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player).start()
                val duration = requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player)?.mediaInfo?.duration
                duration?.let { mPresenter.seekToHistoryPosition(it) }
                // 方向に従って画面の表示モードを設定する
                if (!ScreenUtils.isPortrait()) {
                    requireView().findViewById<RelativeLayout>(com.lorlezo.module_course.R.id.rl_layout).setBackgroundColor(resources.getColor(R.color.black_000000))
                }
            }
        }
    }

    /**
     * Forwards the prepared event to onPlayerPrepared through the weak reference.
     */
    class PlayerPreparedListener internal constructor(courseBuyFragment: CourseBuyFragment) : IPlayer.OnPreparedListener {
        private val mWeakReference: WeakReference<CourseBuyFragment> = WeakReference<CourseBuyFragment>(courseBuyFragment)
        override fun onPrepared() {
            val playerViewActivity = mWeakReference.get()
            playerViewActivity?.onPlayerPrepared()
        }

    }

    /**
     * 截图结束
     * @param bm　截图
     * @param with 截图宽度
     * @param height 截图高度
     */
    class PlayerSnapShotListener internal constructor(courseBuyFragment: CourseBuyFragment) : OnSnapShotListener {
        /**
         * Passes the snapshot bitmap, which may be null, to saveSnapShotImg; the width and height
         * are not used.
         */
        private val mWeakReference: WeakReference<CourseBuyFragment> = WeakReference<CourseBuyFragment>(courseBuyFragment)
        override fun onSnapShot(bm: Bitmap?, with: Int, height: Int) {
            val playerViewActivity = mWeakReference.get()
            playerViewActivity?.saveSnapShotImg(bm)
        }

    }

    /**
     * Hands the bitmap to DonwloadSaveImg together with the host activity; mActivity must not be
     * null.
     */
    private fun saveSnapShotImg(bitmap: Bitmap?) {
        DonwloadSaveImg.donwloadImg(mActivity!!, bitmap)
    }

    class PlayCompletedViewClickListener internal constructor(courseBuyFragment: CourseBuyFragment) : PlayCompletedView.OnTrailerViewClickListener {
        private val mWeakReference: WeakReference<CourseBuyFragment> = WeakReference(courseBuyFragment)
        override fun onTrailerPlayAgainClick() {
            // Replays the video and cancels the pending auto-hide message, so the player is not
            // hidden five seconds after the first completion while it replays.
            mWeakReference.get()?.requireView()?.findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player)?.rePlay()
            mWeakReference.get()?.mHandler?.removeCallbacksAndMessages(null)
        }

        override fun onBackClick() {
            // The back button on the completed view leaves the screen.
            mWeakReference.get()?.finishActivity()
        }

    }

    /**
     * 操控栏关闭试看
     */
    class PlayerCloseTrySeeClickListener internal constructor(courseBuyFragment: CourseBuyFragment) : ControlView.OnCloseTrySeeClickListener {
        /**
         * The close-try-see button on the control bar ends up in closeTrySeeClick.
         */
        private val mWeakReference: WeakReference<CourseBuyFragment> = WeakReference<CourseBuyFragment>(courseBuyFragment)
        override fun onCloseTrySeeClick() {
            val playerViewActivity = mWeakReference.get()
            playerViewActivity?.closeTrySeeClick()
        }

    }

    /**
     * @param isVertical 是否是纵向
     * @param mode 是小窗模式还是全屏模式
     */
    class PlayerOrientationChangeListener internal constructor(courseBuyFragment: CourseBuyFragment) : AliyunVodPlayerView.OnOrientationChangeListener {
        /**
         * Passes the player's orientation and screen mode on to onPlayerConfigurationChanged.
         */
        private val mWeakReference: WeakReference<CourseBuyFragment> = WeakReference<CourseBuyFragment>(courseBuyFragment)
        override fun orientationChange(isVertical: Boolean, mode: AliyunScreenMode?) {
            val playerViewActivity = mWeakReference.get()
            playerViewActivity?.onPlayerConfigurationChanged(isVertical, mode)
        }

    }

    /**
     * Acts only when the first argument is true: Full gives the landscape layout and Small gives
     * the portrait layout. A false first argument or a null mode changes nothing.
     */
    fun onPlayerConfigurationChanged(from: Boolean, currentMode: AliyunScreenMode?) {
        if (from && currentMode == AliyunScreenMode.Full) {
            setPlayerLayoutParams(false)
        } else if (from && currentMode == AliyunScreenMode.Small) {
            setPlayerLayoutParams(true)
        }
    }

    /**
     * 方向监听
     */
    private class InnerOrientationListener internal constructor(courseBuyFragment: CourseBuyFragment) : OrientationWatchDog.OnOrientationListener {
        /**
         * Maps sensor orientation to changeConfiguration: forward landscape gives (false, false),
         * reverse landscape gives (false, true) and portrait gives (true, false).
         */
        private val playerViewWeakReference: WeakReference<CourseBuyFragment> = WeakReference<CourseBuyFragment>(courseBuyFragment)
        override fun changedToLandForwardScape(previousPort: Boolean) {
            val playerView = playerViewWeakReference.get()
            playerView?.changeConfiguration(false, false)
        }

        override fun changedToLandReverseScape(previousPort: Boolean) {
            val playerView = playerViewWeakReference.get()
            playerView?.changeConfiguration(false, true)
        }

        override fun changedToPortrait(previousPort: Boolean) {
            val playerView = playerViewWeakReference.get()
            playerView?.changeConfiguration(true, false)
        }

    }

    /**
     * Returns the host activity's intent; the !! throws NullPointerException when mActivity is
     * null.
     */
    override val intent: Intent
        get() = mActivity!!.intent

    /**
     * 转变屏幕横竖屏配置
     * @param isPortrait
     * @param isReverse
     */
    fun changeConfiguration(isPortrait: Boolean, isReverse: Boolean) {
        // isPortrait is checked first, so (true, true) still requests portrait. isReverse only
        // matters in landscape.
        if (isPortrait) {
            mActivity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else if (isReverse) {
            mActivity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
        } else {
            //横向
            mActivity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    /**
     * 控制界面返回的监听事件
     */
    class PlayerBackClickListener internal constructor(courseBuyFragment: CourseBuyFragment) : AliyunVodPlayerView.OnBackClickListener {
        /**
         * Passes the player's back-button mode to the fragment's onBackClick.
         */
        private val mWeakReference: WeakReference<CourseBuyFragment> = WeakReference(courseBuyFragment)
        override fun onBackClick(currentMode: AliyunScreenMode?) {
            val reference = mWeakReference.get()
            reference?.onBackClick(currentMode)
        }
    }

    /**
     * In full screen, back first rotates to portrait with the portrait layout when
     * presenter.initScreenPort is true, then runs closeTrySeeClick, which also hides the player.
     * In any other mode, back finishes the activity.
     */
    fun onBackClick(targetMode: AliyunScreenMode?) {
        if (targetMode == AliyunScreenMode.Full) {
            if (mPresenter.initScreenPort) {
                ScreenUtils.setPortrait(mActivity!!)
                setPlayerLayoutParams(true)
            }
            closeTrySeeClick()
        } else {
            finishActivity()
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with stopWatch in onPause, so orientation is only tracked while the fragment is
        // resumed.
        mOrientationWatchDog?.startWatch()
    }

    override fun onPause() {
        super.onPause()
        mOrientationWatchDog?.stopWatch()
        // Pauses playback whenever the fragment leaves the foreground.
        if (requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player) != null) {
            requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player)?.pause()
        }

    }

    override fun onStop() {
        super.onStop()
        if (requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player) != null) {
            // Saves the current position and duration through the presenter before onStop halts
            // the player, so the progress is recorded before playback stops.
            mPresenter.addSpeedProgressToDb(requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player).currentPosition.toInt(), requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player).duration)
            requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player)?.onStop()
        }
    }

    override fun onDestroyView() {
        // Releases the watchdog, drops pending auto-hide messages, destroys the player and stops
        // M3u8Server, all before calling super.onDestroyView.
        mOrientationWatchDog?.destroy()
        mHandler.removeCallbacksAndMessages(null)
        if (requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player) != null) {
            requireView().findViewById<AliyunVodPlayerView>(com.lorlezo.module_course.R.id.course_player)?.onDestroy()
        }
        M3u8Server.finish()
        super.onDestroyView()
    }



    /**
     * The refresh events re-apply the arguments and reload through the presenter, which calls
     * updateGoodsInfo again. "jump_course_list_later" closes the activity, and any other string is
     * ignored.
     */
    override fun receiveEvent(selectTagEvent: String) {
        when (selectTagEvent) {
            "pay_sucess", "login_success", "COURSE_BUY_REFRESH" -> {
                mPresenter.setBundle(arguments)
                mPresenter.refresh()
            }
            "jump_course_list_later" -> {
                mActivity!!.finish()
            }
        }
    }

    override fun showAlreadyBuyResult(bean: ShopAlreadyButData) {
        // "1" means the goods were already bought: a HintDialog shows goods_message, and its
        // confirm button calls onButtonClick, which calls buyNow. Any other value buys at once.
        if (bean.is_buy == "1") {
            val hintDialog = HintDialog(mActivity!!, this)
            hintDialog.show()
            hintDialog.setContent(bean.goods_message)
        } else {
            buyNow()
        }
    }

    private fun buyNow() {
        // buyType 0 is the direct purchase path. It takes the first entry at each level of
        // one_list, two_list and three_list; the limit is count when is_count is "1", otherwise
        // Int.MAX_VALUE (for example is_count "1" with count "5" gives 5). buyType 1, set by
        // checkBuy, lets the open dialog continue with goToNext.
        if (mPresenter.buyType == 0) {
            val courseGoodsInfo = viewModel?.courseGoodsDetails
            courseGoodsInfo?.let {
                // get(0) throws on an empty list, and a null list fails the cast to a non-null
                // type, so the goods must contain at least one entry at every level.
                val goodsThreeItemData = it.one_list?.get(0) as GoodsThreeItemData
                val goodsTwoItemData = goodsThreeItemData.two_list?.get(0) as GoodsTwoItemData
                val goodsOneItemData = goodsTwoItemData.three_list?.get(0) as GoodsOneItemData
                val limit = if (goodsOneItemData.is_count == "1") goodsOneItemData.count.toInt() else Int.MAX_VALUE
                val goodsThreeItemList = goodsTwoItemData.three_list
                ARouterUtils.gotoConfirmOrderWithAgreement(1, it, "", limit, goodsThreeItemList as ArrayList<GoodsOneItemData>, mPresenter.appId, mPresenter.appType)
            }
        } else {
            buyDialog?.goToNext()
        }
    }

    /**
     * Confirm callback from the HintDialog created in showAlreadyBuyResult.
     */
    override fun onButtonClick() {
        buyNow()
    }

    /**
     * Called by CourseShopDetailBuyDialog once a property is chosen. buyType becomes 1, so the
     * later buyNow goes through the dialog. Nothing is sent until courseGoodsDetails has been
     * loaded.
     */
    override fun checkBuy(property_id: String) {
        mPresenter.buyType = 1
        val courseInfo = viewModel?.courseGoodsDetails
        courseInfo?.let {
            mPresenter.isAlreadyBuy(it.goods_id, property_id)
        }
    }

    override fun showToUnlock(cateIdInfo: CateIdInfo) {
        // The cast requires the CateIdInfo to be an UnlockBean, otherwise ClassCastException. A
        // successful share or market action reports cateIdInfo.id to addPraiseShare, and a null id
        // throws NullPointerException inside the callback.
        unlockHelper?.init(cateIdInfo as UnlockBean, false)?.listener(object : UnlockHelper.Callback {
            override fun onShareSuccess() {
                mPresenter.addPraiseShare(cateIdInfo.id?:throw NullPointerException())
            }

            override fun onMarketSuccess() {
                mPresenter.addPraiseShare(cateIdInfo.id?:throw NullPointerException())
            }
        })?.showUnlock()
    }

    /**
     * 分享给朋友/朋友圈程序解锁
     */
    private fun shareQQAndWx() {
        // Shares the loaded goods (title, description, thumbnail and links) through UnlockHelper
        // with empty success callbacks. Nothing happens before updateGoodsInfo has stored the
        // goods.
        val goodsDetails = viewModel?.courseGoodsDetails
        goodsDetails?.let {
            unlockHelper?.shareQQAndWx(it.unlock_top_img, it.goods_name, it.goods_desc,
                it.thumb_url, it.goods_h5_url, it.min_url, true)?.listener(object : UnlockHelper.Callback {
                override fun onShareSuccess() {
                }

                override fun onMarketSuccess() {
                }
            })?.showUnlock()
        }
    }




    /*********************************课程购买************************************/

    override fun updateGoodsInfo(goodsInfo: GoodsDetailData,is_chapter: String?,cateId: String) {
        // Called by the presenter with fresh goods. It stores them in the shared view model,
        // rebuilds the three tab pages, titles and comment count, refills the banner, adds
        // listeners, lays out the player for the current orientation, chooses the starting tab and
        // shows the prices, in that order.
        viewModel?.courseGoodsDetails = goodsInfo
        mFragments.clear()
        mViewPagerAdapter?.clear()
        mCourseShopDetailFragment = CourseShopDetailFragment()
        mFragments.add(mCourseShopDetailFragment)
        // StringUtils.isEmpty is true for null or "". No catalogue HTML means the native catalog
        // fragment; otherwise the web fragment shows course_catalogue.
        if (StringUtils.isEmpty(goodsInfo.course_catalogue)) {
            mCatalogFragment = CourseBuyCatalogFragment.getInstance(is_chapter,cateId,mPresenter.appId, mPresenter.appType)
            mFragments.add(mCatalogFragment!!)
        } else {
            goodsInfo.course_catalogue?.let {
                mVideoListWebFragment = CourseBuyVideoListWebFragment.getInstance(it)
                mFragments.add(mVideoListWebFragment)
            } ?: throw NullPointerException()

        }
        mVideoCommentFragment = FragmentUtils.getGoodsAppraiseParentFragment(goodsInfo.goods_id ?: "", "0", true, "", 0,mPresenter.appId, mPresenter.appType)
        mFragments.add(mVideoCommentFragment)
        // The adapter gets the refilled list only now, after all three pages have been added.
        mViewPagerAdapter?.updatePage(mFragments)
        // The three titles are matched to pages by position, so mFragments must hold exactly
        // intro, catalog and review in that order.
        requireView().findViewById<SlidingTabLayout>(com.lorlezo.module_course.R.id.tl_tab).setViewPager(requireView().findViewById<ViewPager>(com.lorlezo.module_course.R.id.viewPager), arrayOf("课程介绍", "课程目录", "评价"))
        // A comment count of "12" gives the title "评价(12)"; an empty or null count leaves plain
        // "评价".
        if (!TextUtils.isEmpty(goodsInfo.comment_count)) {
            this.setTotalComment("评价(" + goodsInfo.comment_count + ")")
        } else {
            this.setTotalComment("评价")
        }
        showBannerImgList(goodsInfo.img, goodsInfo.video)
        try {
            // Adds the video icon after the catalog title; the exception handler stops a missing
            // title view from aborting the rest of the update.
            requireView().findViewById<SlidingTabLayout>(com.lorlezo.module_course.R.id.tl_tab).getTitleView(1).text = SpanUtils().append("课程目录")
                .appendSpace(5)
                .appendImage(com.lorlezo.module_course.R.drawable.ico_course_buy_video, 2).create()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // View listeners are added here, after the views have been filled with data.
        initListener()
        val mConfiguration = mActivity?.resources?.configuration //获取设置的配置信息
        val ori = mConfiguration?.orientation //获取屏幕方向
        // The player starts in the portrait layout unless the current configuration is landscape.
        setPlayerLayoutParams(ori == Configuration.ORIENTATION_PORTRAIT)
        CommonUtils.setTabStyleCourse(requireView().findViewById(com.lorlezo.module_course.R.id.tl_tab), 0)
        // is_see is read from the host activity's intent, not from the fragment arguments; when it
        // is true the catalog tab opens first.
        if (mActivity?.intent?.getBooleanExtra("is_see", false) == true) {
            requireView().findViewById<SlidingTabLayout>(com.lorlezo.module_course.R.id.tl_tab).currentTab = 1
            CommonUtils.setTabStyleCourse(requireView().findViewById(com.lorlezo.module_course.R.id.tl_tab), 1)
        }
        // Null prices are passed on as empty strings to FormatUtils.formatPrice.
        setPrice(goodsInfo.price_range ?: "", goodsInfo.price_discount_range ?: "")

    }

    override fun showBuyProperties(names: List<List<String>>) {
        // A non-empty list shows the go-study bar and the properties overlay; an empty list shows
        // only the go-study bar.
        if (names.size > 0) {
            //购买布局
            showGoStudyLayout(true, true)
            showBuyPropertiesDialog(names)

        } else {
            showGoStudyLayout(false, true)
        }
    }


    /*********************************课程购买************************************/

    inner class HideVideoPlayerHandler(courseBuyFragment: CourseBuyFragment) : Handler() {
        /**
         * Hides the player on every message it gets. The only message sent here is the delayed 0
         * from onPlayerCompletion.
         */
        val mWeakReference = WeakReference(courseBuyFragment)
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            mWeakReference.get()?.hidePlayerLayout()
        }
    }

    /**
     * Hides both buy-now and 0-price buttons; showUn0BuyLayout shows tv_only_buy in their place.
     */
    override fun hideUn0BuyLayout() {
        requireView().findViewById<TextView>(com.lorlezo.module_course.R.id.tv_buy_now).visibility = View.GONE
        requireView().findViewById<TextView>(com.lorlezo.module_course.R.id.tv_0_buy).visibility = View.GONE
    }


    /**
     * getInstance is the only shown way to build the arguments. Every value is stored as a string,
     * null stays null, and the bundle is read back through presenter.setBundle.
     */
    companion object {
        /**
         * @param cate_id 课程ID
         * @param cate_name 课程名称
         * @param is_chapter 是否有目录
         * @param service_id 渠道来源
         */
        fun getInstance(cate_id: String?, cate_name: String?, is_chapter: String?,
                        service_id: String?, is_see: String?, is_shop: String?,app_id: String?,app_type: String?): CourseBuyFragment {
            val buyFragment = CourseBuyFragment()
            val bundle = Bundle()
            bundle.putString("cate_id", cate_id)
            bundle.putString("is_chapter", is_chapter)
            bundle.putString("cate_name", cate_name)
            bundle.putString("service_id", service_id)
            bundle.putString("is_see", is_see)
            bundle.putString("app_id",app_id)
            bundle.putString("app_type",app_type)
            bundle.putString("is_shop", is_shop)
            buyFragment.arguments = bundle
            return buyFragment
        }
    }

    /**
     * Set in initView; until then it is null and every viewModel?. access does nothing.
     */
    private var viewModel: CourseViewModel? = null


}
