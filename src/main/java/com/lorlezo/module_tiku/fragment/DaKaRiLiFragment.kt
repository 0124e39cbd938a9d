/*
 * Shows a check-in calendar for one activity and lets the user check in for today. initView reads
 * the activity id from the launching intent, and initData asks DaKaRiLiPresenter for that
 * activity's data. The presenter answers through showDaKaData, which turns the second-based times
 * into dates and fills DaKaRiLiAdapter with one header per month. The check-in button checks the
 * activity's date range and compares the locally counted answers with the activity's condition
 * before asking the presenter to commit. dakaSuccess then marks today in the adapter and plays
 * either a stamp animation, or a gift animation followed by a gift dialog.
 */
package com.lorlezo.module_tiku.fragment

import android.animation.ValueAnimator
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.haibin.calendarview.CalendarView
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.DaKaBean
import com.lorlezo.lib_model.bean.tiku.RDay
import com.lorlezo.lib_model.bean.tiku.Rule
import com.lorlezo.lib_model.help.DaKaHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.adapter.DaKaRiLiAdapter
import com.lorlezo.module_tiku.bean.DaKaRiLiBean
import com.lorlezo.module_tiku.contract.DaKaRiLiContract
import com.lorlezo.module_tiku.dialog.DaKaGiftDialog
import com.lorlezo.module_tiku.presenter.DaKaRiLiPresenter
import com.tencent.bugly.beta.tinker.TinkerManager
import com.wind.me.xskinloader.SkinManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_dakarili.*

import org.greenrobot.eventbus.EventBus

/**
 * Fragment for the check-in calendar screen. currentDaKaBean is set only by showDaKaData, and the
 * check-in and share buttons do nothing while it is still null.
 */
class DaKaRiLiFragment : BasePresenterFragment<String, DaKaRiLiContract.View, DaKaRiLiContract.Presenter>(), DaKaRiLiContract.View, View.OnClickListener{
    /**
     * Handed to the base class through getPresenter; the fragment also calls it directly to load
     * and commit.
     */
    var mPresenter: DaKaRiLiPresenter = DaKaRiLiPresenter()
    var mAdapter: DaKaRiLiAdapter = DaKaRiLiAdapter()
    /**
     * Activity id kept as a string, whether the intent carried it as a string or an int; it is
     * sent to both getDaKaData and commitDaKa.
     */
    var id: String? = null

    override fun initLayoutId(): Int = R.layout.fragment_dakarili

    override fun getPresenter(): IPresenter<DaKaRiLiContract.View> {
        return mPresenter
    }

    override fun initView() {
        LogUtils.i("daka_dev", "当前newtinkerId-->${TinkerManager.getNewTinkerId()}")
        LogUtils.i("daka_dev", "当前tinkerId-->${TinkerManager.getTinkerId()}")
        id = mActivity.intent.getStringExtra("id")
        // A string id takes priority; otherwise the intent may carry it as an int, with -1 meaning
        // absent. Either form sets up the list, layout manager and click listeners.
        if (id == null || id.equals("")) {
            val intExtra = mActivity.intent.getIntExtra("id", -1)
            if (intExtra == -1) {
                ToastUtils.showShort("活动已失效")
                mActivity.finish()
                return
            }
            // An int extra such as 42 becomes the string "42".
            id = "" + intExtra
        }
        LogUtils.i("daka_dev", "活动id-->$id")
        setSmartPadding(include_bar)
        rv_calendar.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        rv_calendar.adapter = mAdapter
        NightModeUtil.isNightMode()
        setClickListener()
    }

    private fun setClickListener() {
        RxView.clicks(rl_back)
            .throttleFirst(3, TimeUnit.SECONDS) // 3秒钟内只允许点击1次
            .subscribe {
                finishActivity()
            }

        RxView.clicks(btn_daka)
            .throttleFirst(3, TimeUnit.SECONDS) // 3秒钟内只允许点击1次
            .subscribe {
                 // Clicks made before the data arrives are ignored, because currentDaKaBean is
                 // still null.
                 currentDaKaBean?.let {
                     // 活动结束的条件
                     if (mAdapter.getTodayOutofRange() == 1) {
                         ToastUtils.showShort("活动已结束，下次早点来哦~")
                     } else if (mAdapter.getTodayOutofRange() == -1) {
                         ToastUtils.showShort("活动未开始")
                     } else {
                         // 判断条件是否达成
                         // 前端判断做题量
                         val answerNumber = DaKaHelper.getAnswerNumber()
                         if (it.condition == null) {
                             ToastUtils.showShort("数据错误，请重试")
                             return@let
                         }
                         if (mAdapter != null && mAdapter.getIsDaKaToday()) {
                             ToastUtils.showShort("今日已打卡~")
                             anim_daka_2.visibility = View.GONE
                             return@subscribe
                         }
                         // condition is parsed as an int. With a condition of "20" and 15 answers,
                         // the user sees a toast, and 3 seconds later the fragment posts
                         // "jump_tiku_home" on EventBus and closes. A condition that is not a
                         // number makes parseInt throw.
                         if (answerNumber < Integer.parseInt(it.condition)) {
                             ToastUtils.showShort("今日学习任务还没有完成哦")
                             // The timer is observed on the main thread, so the EventBus post and
                             // finishActivity both run there.
                             Observable.timer(3, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
                                 EventBus.getDefault().post("jump_tiku_home")
                                 finishActivity()
                             }
                         } else {
                             if (mAdapter != null) {
                                 if (mAdapter.getIsDaKaToday()) {
                                     ToastUtils.showShort("今日已打卡~")
                                     anim_daka_2.visibility = View.GONE
                                 }else{
                                     // Sends the current time in whole seconds: 12345678 ms
                                     // divided by 1000 gives "12345".
                                     mPresenter?.commitDaKa(id!!, "${TimeUtils.date2Millis(Date()) / 1000}")
                                 }
                             }
                         }
                     }
                 }
            }

        // Opens the share screen with the activity's image URLs and the current check-in count
        // taken from the adapter.
        RxView.clicks(rl_right)
            .throttleFirst(300, TimeUnit.MILLISECONDS) // 300毫秒内只允许点击1次
            .subscribe {
                currentDaKaBean?.let {
                    ARouter.getInstance().build("/tiku/DaKaShareActivity")
                        .withString("bg_img_url", it.bg_img_url)
                        .withString("weixin_img_url", it.weixin_img_url)
                        .withString("btn_img_url", it.btn_img_url)
                        .withString("logo_img_url", it.logo_img_url)
                        .withString("content_img_url", it.content_img_url)
                        .withString("clock_num", "${mAdapter.getClockNum()}")
                        .navigation()
                }
            }
    }

    override fun initData() {
        super.initData()
        id?.let {
            mPresenter?.startShareIconTransform()
            LogUtils.i("daka_dev--initData", "活动id-->${it}")
            mPresenter?.getDaKaData(it)
        }
    }

    override fun onClick(v: View?) {
        v?.let {
            when (v.id) {
                R.id.rl_back -> {
                }
                R.id.tv_right_icon -> {
                }

                R.id.btn_daka -> {

                }

                else -> {}
            }
        }
    }

    var currentDaKaBean: DaKaBean? = null

    /**
     * Swaps the right-hand icon to the WeChat image when the presenter calls back through the
     * contract view.
     */
    override fun onShareIconShouldBeChanged() {
        tv_right_icon.setImageResource(R.drawable.icon_daka_weixin)
    }

    override fun showDaKaData(bean: DaKaBean) {
        this.currentDaKaBean = bean

        // Each time data arrives, the description link is rebound to open the activity's web page.
        // A missing title or URL is passed on as an empty string.
        tv_web_des.setOnClickListener {
            ARouter.getInstance().build("/module_model/WebViewActivity")
                .withString("web_view_title", bean.into.title ?: "")
                .withString("web_view_url", bean.into.web_url ?: "")
                .navigation()
        }

        var start_time_str = bean.start_time_str
        var start_time = bean.start_time
        var end_time_str = bean.end_time_str
        var end_time = bean.end_time
        // Start and end arrive as strings of seconds and are multiplied by 1000 to get
        // milliseconds, so "1700" becomes 1700000. Any parse failure, whether in the times or in
        // the r_day JSON, is caught, and then the calendar is not built.
        if (start_time_str != null && end_time_str != null) {
            try {
                start_time_str = "${start_time_str.toLong() * 1000}"
                val startDate = Date(start_time_str.toLong())
                end_time_str = "${end_time_str.toLong() * 1000}"
                val endDate = Date(end_time_str.toLong())
                // r_day holds a JSON array of RDay objects, which is parsed here into a list.
                val rDayList = GsonUtils.fromJson<List<RDay>>(bean.r_day, GsonUtils.getListType(RDay::class.java))
                initCalendarRecyclerView(startDate, endDate, start_time, end_time, bean.gift_img_url, bean.clocked_img_url, bean.rule, rDayList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun dakaSuccess() {
        mAdapter?.let {
            // The adapter marks today first, so getClockNum below already counts the new check-in.
            it.updateDaKaToDay()
            disableCommitBtn()
            tv_day_num.text = "${mAdapter.getClockNum()}"

            val todayViewAnchor = it.getTodayViewAnchor() // 根据anchor的坐标来定位
            val todayViewWidth = it.getCalendarItemWidth()
            val todayHelper = it.getTodayHelper()
            // The stamp animation plays only when today has no gift and the adapter can supply
            // today's item holder.
            if (!it.getTodayHaveGift() && todayHelper != null) { // 没有奖励，播放打卡动画
                var startLocation = intArrayOf(0, 0)
                // 从今天的日历控件拿location，给 location x， y赋值
                // 然后设置动画的 宽高和 x，y坐标
                todayHelper.getView<CalendarView>(R.id.calendarView).getLocationOnScreen(startLocation)
                val lparams = RelativeLayout.LayoutParams(todayViewWidth, todayViewWidth)
                LogUtils.i("daka_dev", "startLocation", startLocation)
                // The animation is a square as wide as one calendar item, placed at today's
                // on-screen position plus the anchor offset. A CalendarView at (100, 400) with an
                // anchor of (30, 50) puts its top-left corner at (130, 450).
                lparams.setMargins(startLocation[0] + todayViewAnchor.x, startLocation[1] + todayViewAnchor.y, 0, 0)
                anim_daka_1.layoutParams = lparams
                anim_daka_1.visibility = View.VISIBLE
                anim_daka_1.frame = 0
                anim_daka_1.repeatCount = 1
                anim_daka_1.addAnimatorUpdateListener(object :ValueAnimator.AnimatorUpdateListener{
                    override fun onAnimationUpdate(animation: ValueAnimator?) {
                        // The stamp view is hidden once the animation reaches its last frame.
                        if (animation?.animatedFraction ?: 0f == 1f) {
                            anim_daka_1.visibility = View.GONE
                        }
                    }
                })
                anim_daka_1.playAnimation()

            }

            if (it.getTodayHaveGift()) {
                // 开出礼物动画
                showOpenGiftAnim()
            }
        }
    }

    // 显示一个开出礼物的动画
    fun showOpenGiftAnim() {
        // Starting from frame 0 lets the animation replay fully on every successful check-in.
        anim_daka_2.visibility = View.VISIBLE
        anim_daka_2.frame = 0
        anim_daka_2.repeatCount = 1
        anim_daka_2.addAnimatorUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator?) {
                // Halfway through, the animation is hidden and paused, and the gift dialog opens
                // if today has a gift URL. Pausing stops further updates, so later frames cannot
                // open the dialog again.
                if (animation?.animatedFraction ?: 0f >= 0.5f) {
                    anim_daka_2.visibility = View.GONE
                    anim_daka_2.pauseAnimation()
                    if (mAdapter.getTodayGiftUrl().isNotEmpty()) {
                        showGetGiftDialog(mAdapter.getTodayGiftUrl())
                    }
                }
            }
        })
        anim_daka_2.playAnimation()
    }

    private fun showGetGiftDialog(url: String) {
        // Only the gift image URL is passed to the dialog; the other two text arguments are empty.
        DaKaGiftDialog(mActivity, url, "", "").show()
    }

    /**
     * Builds one header row per calendar month from the start month to the end month, then gives
     * the adapter the rules, gift days and images it needs to draw the days.
     */
    fun initCalendarRecyclerView(startDate: Date, endDate: Date, start_time: String, end_time: String, gift_img_url: String, clocked_img_url: String, rule: List<Rule>, r_day: List<RDay>) {
        var list = mutableListOf<DaKaRiLiBean>()
        val startCalendar = Calendar.getInstance()
        startCalendar.time = startDate
        val endCalendar = Calendar.getInstance()
        endCalendar.time = endDate // 计算相差多少个月
        val startYear = startCalendar.get(Calendar.YEAR)
        val endYear = endCalendar.get(Calendar.YEAR)
        val startMonth = startCalendar.get(Calendar.MONTH)
        val endMonth = endCalendar.get(Calendar.MONTH)
        // A start in month index 10 of one year and an end in month index 1 of the next gives 12 +
        // (1 - 10) = 3.
        val monthDiff = (endYear - startYear) * 12 + (endMonth - startMonth)
        LogUtils.i("daka_dev", "相差 $monthDiff 个月")
        // A separate copy is used so that stepping through the months leaves startCalendar
        // untouched.
        val startMonthCalendar = Calendar.getInstance()
        startMonthCalendar.time = startCalendar.time
        // The loop is inclusive, so a diff of 3 gives 4 headers, and 0 gives a single header.
        // Calendar.MONTH counts from zero, which is why the label adds 1. An end date earlier than
        // the start gives an empty list.
        for (i in 0..monthDiff) {
            list.add(DaKaRiLiBean("${startMonthCalendar.get(Calendar.YEAR)}年${startMonthCalendar.get(Calendar.MONTH) + 1}月", null, null))
            startMonthCalendar.add(Calendar.MONTH, 1)
        }

        // The adapter's properties are set before its data. All the today queries below run only
        // after both are in place.
        mAdapter.setInitProperties(startDate, endDate, gift_img_url, clocked_img_url, rule, r_day)
        mAdapter.setNewData(list)

        // The button is enabled first and then restyled. The out-of-range text is applied last, so
        // it replaces the already-checked-in text when both apply.
        btn_daka.isEnabled = true
        if (mAdapter.getIsDaKaToday()) {
            disableCommitBtn()
        }

        if (mAdapter.getTodayOutofRange() == 1) {
            disableCommitBtn("活动已结束")
        } else if (mAdapter.getTodayOutofRange() == -1) {
            disableCommitBtn("活动未开始")
        }

        mAdapter.setOnCalendarClickListener(object : DaKaRiLiAdapter.OnClickListener {
            override fun onClockClick(calendar: com.haibin.calendarview.Calendar) {
            }

            // Tapping a gift day that is not yet earned only shows an encouraging toast.
            override fun onGiftClick(calendar: com.haibin.calendarview.Calendar) {
                ToastUtils.showShort("宜期待！继续努力吧~")
            }

            // Tapping a gift day that has been checked in reports that the reward was already
            // granted.
            override fun onGiftClockClick(calendar: com.haibin.calendarview.Calendar) {
                ToastUtils.showShort("本次奖励已发放至您的账号~")
            }

        })

        // The day counter is refreshed after the adapter has its data, so it shows the server's
        // clocked days.
        tv_day_num.text = "${mAdapter.getClockNum()}"
    }

    // 置灰打卡按钮
    fun disableCommitBtn() {
        // Changes only the text, text color and background; isEnabled stays as it was, and the
        // click handler checks the state itself.
        btn_daka.text = "已打卡√"
        SkinManager.get().setTextViewColor(btn_daka, R.color.white_ffffff)
        SkinManager.get().setViewBackground(btn_daka, R.drawable.gray_e1e1e1_radius_21)
    }

    // 置灰打卡按钮
    fun disableCommitBtn(str: String) {
        // Same styling as the version without arguments, but with caller-supplied text such as the
        // ended or not-started message.
        btn_daka.text = str
        SkinManager.get().setTextViewColor(btn_daka, R.color.white_ffffff)
        SkinManager.get().setViewBackground(btn_daka, R.drawable.gray_e1e1e1_radius_21)
    }

}
