/*
 * Shows the signed-in user's joined courses in a pull-to-refresh list, with shortcut tiles for
 * collected, downloaded, live and note screens and a live-course tip shown at most once per
 * calendar day. The presenter loads data and calls back through showGratisClassList or
 * showNoCourseLayout, which replace the adapter contents and end the refresh state. Item click
 * listeners copy the item's app_type and app_id into TiKuOnLineHelper before asking the presenter
 * to act. A pending post-purchase jump is stored in three MMKV order keys, which are cleared as
 * soon as they are read. EventBus events trigger a presenter refresh.
 */
package com.lorlezo.module_course.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ViewUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.Event.VideoNoSeeEvent
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemGratisClassBean
import com.lorlezo.lib_model.bean.tiku.TiKuMessage
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.help.RecyclerDecorationHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.HideTopPopWindow
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseHomePageVideoAdapter
import com.lorlezo.module_course.presenter.CourseHomePagePresenter
import com.lorlezo.module_my.contract.CourseHomePageContract
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_course_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class CourseHomePageFragment : BasePresenterFragment<String, CourseHomePageContract.View, CourseHomePageContract.Presenter>(),
        CourseHomePageContract.View {

    lateinit var mVideoAdapter: CourseHomePageVideoAdapter
    /**
     * Created as a field and returned by getPresenter, so the base class and this fragment work
     * with the same presenter instance.
     */
    var mPresenter = CourseHomePagePresenter()

    override fun getPresenter(): IPresenter<CourseHomePageContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_home
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        isUserVisibleHintLoad = true
        super.initView()
        mVideoAdapter = CourseHomePageVideoAdapter()
        // Pull-to-refresh reloads through the presenter. Load-more is closed with "no more data"
        // here, at startup and in finishLoad, so the list is only ever filled in one load.
        refreshLayout.setOnRefreshListener {
            mPresenter.refresh()
            refreshLayout.finishLoadMoreWithNoMoreData()
        }
        refreshLayout.finishLoadMoreWithNoMoreData()
        rv_video.layoutManager = LinearLayoutManager(mActivity)
        rv_video.adapter = mVideoAdapter
        rv_video.addItemDecoration(RecyclerDecorationHelper(resources.getDimensionPixelSize(R.dimen.dp_10), resources.getColor(R.color.transparent)))
        rv_video.setHasFixedSize(true)
        // throttleFirst keeps only the first tap in each 300 ms window, so a double tap opens one
        // screen. Taps while logged out do nothing.
        RxView.clicks(rl_collect).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/course/CourseCollectActivity").navigation()
            }
        }
        RxView.clicks(rl_down).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/course/CourseVideoDownActivity").navigation()
            }
        }
        RxView.clicks(rl_live).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (UserUtils.isLogin()) {
                ARouter.getInstance().build("/course/CourseLiveListActivity").withBoolean("is_all", false).navigation()
                // Opening the live list also dismisses the tip, and hideCourseTips records today
                // as the day it was dismissed.
                hideCourseTips()
            }
        }
        RxView.clicks(rl_note).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            if (UserUtils.isLogin()) {
                ARouterUtils.goToNoteListActivity("101", "我的笔记", "default", app_id = detailAppId(""), app_type = detailAppType(""))
            }
        }
        // Shows a popup anchored below the tapped row view, shifted -125 px horizontally.
        // setTopState passes the item's current is_top value into the popup.
        mVideoAdapter.setHideTopListener { item, view ->
            HideTopPopWindow.newBuilder()
                    .setView(R.layout.pop_course_hide_top)
                    .setBackgroundDrawable(BitmapDrawable())
                    .setSize(SizeUtils.dp2px(86.5F), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setViewOnClickListener(object : HideTopPopWindow.ViewClickListener {
                        override fun getChildView(popupWindow: PopupWindow, view: View, layoutResId: Int) {
                            // The popup is dismissed before addTop, so the presenter call runs
                            // after the popup has closed.
                            RxView.clicks(view.findViewById<View>(R.id.tv_top)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
                                popupWindow.dismiss()
                                mPresenter.addTop(item)
                            }
                        }
                    })
                    .setOutsideTouchable(false)
                    .setBackgroundDarkEnable(true)
                    .setBackgroundAlpha(0.6f)
                    .setTopState(item.is_top)
                    .build(mActivity)
                    .showAsDown(view, -125, 0)
        }
        mVideoAdapter.setMakeClickListener {
            // StringUtils.isEmpty counts null as empty, so once this check passes both fields are
            // non-null and the !! operators cannot throw. Items missing either field are ignored
            // without feedback.
            if (it!=null&&!StringUtils.isEmpty(it.app_type)&&!StringUtils.isEmpty(it.app_id)){
                // The same item's app is set as both the current course app and the pay app before
                // the presenter is called.
                TiKuOnLineHelper.setCurrentCourseAppType(it.app_type!!)
                TiKuOnLineHelper.setCurrentCourseAppId(it.app_id!!)
                TiKuOnLineHelper.setCurrentPayAppType(it.app_type!!)
                TiKuOnLineHelper.setCurrentPayAppId(it.app_id!!)
                mPresenter.make(it)
            }
        }
        mVideoAdapter.setLiveClickListener {
            if (it!=null&&!StringUtils.isEmpty(it.app_type)&&!StringUtils.isEmpty(it.app_id)){
                TiKuOnLineHelper.setCurrentCourseAppType(it.app_type!!)
                TiKuOnLineHelper.setCurrentCourseAppId(it.app_id!!)
                TiKuOnLineHelper.setCurrentPayAppType(it.app_type!!)
                TiKuOnLineHelper.setCurrentPayAppId(it.app_id!!)
                mPresenter.toLive(it)
            }
        }
        // A plain row tap goes through goVideoListDetails, which applies the same app_type/app_id
        // guard and context setup before opening details.
        mVideoAdapter.setItemClickListener {
            if (it!=null){
                goVideoListDetails(it)
            }
        }
    }
    private fun goVideoListDetails(item:ItemGratisClassBean){
        if (!StringUtils.isEmpty(item.app_type)&&!StringUtils.isEmpty(item.app_id)){
            TiKuOnLineHelper.setCurrentCourseAppType(item.app_type!!)
            TiKuOnLineHelper.setCurrentCourseAppId(item.app_id!!)
            TiKuOnLineHelper.setCurrentPayAppType(item.app_type!!)
            TiKuOnLineHelper.setCurrentPayAppId(item.app_id!!)
            mPresenter.toDetails(item)
        }

    }

    override fun onResume() {
        super.onResume()
        // Live availability is only fetched when isUserLoad is set. The adapter is redrawn and a
        // pending purchase jump is checked on every resume.
        if (isUserLoad) {
            mPresenter.getHaveLive()
        }
        mVideoAdapter.notifyDataSetChanged()
        checkIsBuyJump()
    }

    /**
     * Safe calls are used because the synthetic view can be null if a presenter callback arrives
     * after the view is gone.
     */
    private fun finishLoad() {
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    @SuppressLint("CheckResult")
    override fun showNoCourseLayout() {
        // Posts VideoNoSeeEvent(0) before building the empty state.
        EventBus.getDefault().post(VideoNoSeeEvent(0))
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_course, null)
        view.findViewById<TextView>(R.id.tv_null_tips).gravity = Gravity.CENTER_HORIZONTAL
        view.findViewById<TextView>(R.id.tv_null_tips).text = "您还未加入过课程\n立即去“全部课程”中选择课程吧！"
        RxView.clicks(view.findViewById<View>(R.id.tv_to_buy_course)).subscribe {
            // This requires the fragment to be hosted inside CourseHomeFragment. Otherwise the
            // cast throws when the button is tapped. Tab 0 is selected.
            val parentFragment = this.parentFragment as CourseHomeFragment
            parentFragment.selectedTab(0)
        }
        // The data is cleared first so the adapter has no rows and shows the empty view set on the
        // next line.
        mVideoAdapter.setNewData(ArrayList<ItemGratisClassBean>())
        mVideoAdapter.emptyView = view
        finishLoad()
    }

    override fun showGratisClassList(list: ArrayList<ItemGratisClassBean>) {
        mVideoAdapter.setNewData(list)
        finishLoad()
        // The jump check also runs after a load as well as in onResume. Because the keys are
        // cleared on the first read, whichever of the two runs first consumes the jump and the
        // other sees nothing.
        checkIsBuyJump()
    }

    override fun closeDialogInUi(content: String) {
        // Dialog dismissal is posted to the UI thread. An empty content string closes the dialog
        // without showing an error.
        mActivity.runOnUiThread {
            hideDialog()
        }
        if (content.isNotEmpty()) {
            showError(content)
        }
    }

    override fun refreshData() {
        mVideoAdapter.notifyDataSetChanged()
    }

    override fun showCourseTipsAnim() {
        // If the tip has not been dismissed today, the animated tip is shown with its own click
        // handler. Otherwise only a breathing red dot appears on the live tile.
        if (getIsTipsShowByTime()) {
            ri_tips.visibility = View.VISIBLE
            lp_animation.playVideo()
            CourseHelper.showCourseTipsAnim(mActivity, ri_tips,ll_layout, rl_live,iv_my_live,tv_live_label, click = {
                if (UserUtils.isLogin()) {
                    ARouter.getInstance().build("/course/CourseLiveListActivity").withBoolean("is_all", false).navigation()
                }
                hideCourseTips()
            })
        } else {
            CourseHelper.showBreathRedDot(mActivity, rl_live,iv_my_live,tv_live_label)
        }
    }

    override fun hideCourseTipsAnim() {
        CourseHelper.hideBreathRedDot(rl_live,tv_live_label)
    }

    fun hideCourseTips() {
        ViewUtils.runOnUiThread {
            // The timestamp is written only when the tip is visible and has not been dismissed
            // today, so repeated calls do not overwrite the stored day.
            if (ri_tips != null && ri_tips.visibility == View.VISIBLE && getIsTipsShowByTime()) {
                ri_tips?.setVisibility(View.GONE)
                SharedPreferencesUtil.getInstance().putValue("TIPS_SHOW_COURSE_LIVE_TIME", System.currentTimeMillis())
            }
        }
    }

    fun getIsTipsShowByTime(): Boolean {
        // The default 0L becomes the epoch date, which never matches today, so the tip shows on
        // first use. Year, month and day are compared in local time. For example, a value stored
        // yesterday at 23:59 differs in DAY_OF_MONTH and gives true, while a value from earlier
        // today gives false. The tip therefore becomes available again at midnight, not 24 hours
        // later.
        val value = SharedPreferencesUtil.getInstance().getValue("TIPS_SHOW_COURSE_LIVE_TIME", 0L) as Long
        val preTime = Calendar.getInstance()
        preTime.setTime(Date(value))
        val curTime = Calendar.getInstance()
        return (preTime.get(Calendar.YEAR) != curTime.get(Calendar.YEAR)
                || preTime.get(Calendar.MONTH) != curTime.get(Calendar.MONTH)
                || preTime.get(Calendar.DAY_OF_MONTH) != curTime.get(Calendar.DAY_OF_MONTH))
    }

    fun checkIsBuyJump() {
        // Each order key is read and then reset to empty, so a stored jump is acted on at most
        // once.
        val cate_id = MMKV.defaultMMKV().decodeString("order_cate_id", "")
        MMKV.defaultMMKV().encode("order_cate_id", "")
        val app_id = MMKV.defaultMMKV().decodeString("order_app_id", "")
        MMKV.defaultMMKV().encode("order_app_id", "")
        val appType = MMKV.defaultMMKV().decodeString("order_app_type", "")
        MMKV.defaultMMKV().encode("order_app_type", "")
        // Only cate_id decides whether to jump. app_id and appType are passed on even if they are
        // empty.
        if (!TextUtils.isEmpty(cate_id)) {
            showWaitDialog("正在进入\"我的课程\"...")
            // After a 500 ms timer, getCateIdInfo is called on the main thread. The subscription
            // is passed to addDispose.
            val subscribe = Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe {
                        mPresenter.getCateIdInfo(cate_id, app_id, appType)
                    }
            addDispose(subscribe)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun courseEvent(event: String) {
        // Every listed string ends in the same presenter refresh. Strings not listed are ignored.
        when (event) {
            "logout_success", "COURSE_BUY_REFRESH", "video_share_unlock_success", "be_knocked_down" -> {
                mPresenter.refresh()
            }
            "login_success", "register_success" -> {
                mPresenter.refresh()
            }
            "update_video_history" -> {
                mPresenter.refresh()
            }
            "video_cancel_hide" -> {
                mPresenter.refresh()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tiKuChange(event: TiKuMessage) {
        // The red dot is cleared before the refresh so the live state is rebuilt for the new
        // selection.
        hideCourseTipsAnim()
        mPresenter.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pending-jump keys are cleared when the view is destroyed, so a stale jump cannot
        // fire in the next view.
        MMKV.defaultMMKV().encode("order_cate_id", "")
        MMKV.defaultMMKV().encode("order_app_id", "")
        MMKV.defaultMMKV().encode("order_app_type", "")
    }

    override fun receiveEvent(selectTagEvent: String) {
        // A night mode change rebinds all rows so they redraw with the new theme. Other tags are
        // ignored.
        when (selectTagEvent) {
            "night_mode_change" -> {
                mVideoAdapter.notifyDataSetChanged()
            }
        }
    }
}
