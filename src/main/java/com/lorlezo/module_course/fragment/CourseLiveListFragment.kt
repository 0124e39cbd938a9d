/*
 * Shows the live courses for the day picked on a calendar and runs an unlock flow in which the
 * user leaves a store review. Setup in initView limits the calendar to today onward and wires the
 * list adapter. Each date selection asks the presenter for that day's courses, which come back
 * through showLiveList. For unlocking, the presenter calls showUnlockingDialog. The dialog's click
 * opens the app store, sets isPraiseShare and stores a timestamp, and onResume later reports the
 * remembered item through addPraiseShare. Login, logout and register events posted on the event
 * bus make the presenter refresh.
 */
package com.lorlezo.module_course.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.dialog.PositiveUnlockDialog
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.R
import com.lorlezo.module_course.activity.CourseLiveListActivity
import com.lorlezo.module_course.adapter.CourseLiveAdapter
import com.lorlezo.module_course.contract.CourseLiveListContract
import com.lorlezo.module_course.presenter.CourseLiveListPresenter
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_course_live_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *Des:直播课列表
 */
class CourseLiveListFragment : BasePresenterFragment<String, CourseLiveListContract.View, CourseLiveListContract.Presenter>(), CourseLiveListContract.View, CalendarView.OnCalendarSelectListener {
    /**
     * Selections outside the range set in initView are ignored.
     */
    override fun onCalendarOutOfRange(calendar: Calendar?) {}

    lateinit var mHeaderDate: TextView
    lateinit var mLiveAdapter: CourseLiveAdapter
    lateinit var mLiveHeaderView: View
    var positiveUnlockDialog: PositiveUnlockDialog? = null
    /**
     * The click handlers below call this instance directly, and getPresenter returns the same one.
     */
    var mPresenter = CourseLiveListPresenter()
    /**
     * Holds the last selected date with no zero padding, for example 2024-3-5, and is shown in the
     * empty view when a day has no courses.
     */
    var currentDateStr = ""
    /**
     * Taken from the launching intent's "is_all" extra, true by default, and passed on when
     * switching to the vertical list.
     */
    var isAll = true
    override fun getPresenter(): IPresenter<CourseLiveListContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_course_live_list

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun initView() {
        super.initView()
        // This local shadows the base field and casts it, so the cast throws if the host is not a
        // CourseLiveListActivity.
        var mActivity = mActivity as CourseLiveListActivity
        mActivity.setDefaultTitle("${calendarView.curYear}年${calendarView.curMonth}月")
        isAll = mActivity.intent.getBooleanExtra("is_all",true)
        mLiveHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.header_course_live_list, null)
        mHeaderDate = mLiveHeaderView.findViewById(R.id.tv_date)
        mHeaderDate.text = "${calendarView.curYear}-${calendarView.curMonth}-${calendarView.curDay}"
        // Allows today through the same day 100 years later, so past days cannot be picked.
        calendarView.setRange(
                calendarView.curYear, calendarView.curMonth, calendarView.curDay,
                calendarView.curYear + 100, calendarView.curMonth, calendarView.curDay
        )
        // Opens the vertical version of this list with the same is_all flag, then closes this
        // screen.
        mActivity.setDefaultRightText("切竖版", R.color.blue_3982f7, Consumer<Any> {
            ARouter.getInstance().build("/course/CourseLiveListVerticalActivity")
                    .withBoolean("is_all",isAll)
                    .navigation()
            finishActivity()
        })
        calendarView.setOnCalendarSelectListener(this)
        calendarView.setOnMonthChangeListener { year, month ->
            mActivity.setDefaultTitle("${year}年${month}月")
            if (calendarView.curYear == year && calendarView.curMonth == month) {
                mActivity.setShowRightIcon()
            } else {
                mActivity.setShowRightIcon()
            }
        }
        mLiveAdapter = CourseLiveAdapter()
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.adapter = mLiveAdapter
        // The header shows the selected date, and the empty view takes the rows' place when the
        // list has no items.
        mLiveAdapter.addHeaderView(mLiveHeaderView)
        var emptyView = showNullDataViews(R.layout.null_data_wp)
        emptyView.findViewById<TextView>(R.id.tv_content).text = "您今日没有直播课程~"
        mLiveAdapter.setEmptyView(emptyView)
        // When the user is not logged in, clicks are ignored without any message.
        mLiveAdapter.setLiveMakeClickLis {
            if (UserUtils.isLogin()) {
                mPresenter.liveMakeClick(it)
            }
        }
        mLiveAdapter.setGoCourseClickLis {
            if (UserUtils.isLogin()) {
                mPresenter.goCourseClick(it)
            }
        }
    }

    override fun initData() {
        super.initData()
        calendarView.scrollToCurrent(true)
    }

    override fun getIsAll():Boolean{
        return isAll
    }

    override fun showCalendarDate(map: HashMap<String, Calendar>) {
        calendarView.setSchemeDate(map)
        // Clears the old rows before the calendar jumps back to today.
        mLiveAdapter.setNewData(ArrayList<ItemCourseLiveDate>())
        calendarView.scrollToCurrent(true)
    }

    @SuppressLint("SetTextI18n")
    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        if (calendar != null) {
            mHeaderDate.text = "${calendar.year}-${calendar.month}-${calendar.day}"
            currentDateStr = "${calendar.year}-${calendar.month}-${calendar.day}"
            // Called for both clicks and programmatic selections, and the results arrive later
            // through showLiveList.
            mPresenter.findLiveList(calendar.year, calendar.month, calendar.day)
        }
    }

    override fun showLiveList(list: ArrayList<ItemCourseLiveDate>) {
        mLiveAdapter.setNewData(list)
        // On an empty result, the empty view shows its date block filled with currentDateStr;
        // otherwise that block is hidden.
        if (list.size == 0) {
            mLiveAdapter.emptyView.findViewById<LinearLayout>(R.id.ll_date_con).visibility = View.VISIBLE
            mLiveAdapter.emptyView.findViewById<TextView>(R.id.tv_date).text = currentDateStr
        } else {
            mLiveAdapter.emptyView.findViewById<LinearLayout>(R.id.ll_date_con).visibility = View.GONE
        }
    }

    /**
     * Kept so that onResume can report this item after the user returns from the store.
     */
    var itemCourseLiveDate: ItemCourseLiveDate? = null
    var isPraiseShare = false
    @SuppressLint("CheckResult")
    override fun showUnlockingDialog(item: ItemCourseLiveDate?) {
        if(item == null){
            return
        }
        // Items without a cate_id never open the dialog.
        if(TextUtils.isEmpty(item.cate_id)){
            return
        }
        if (UserUtils.isLogin()) {
            itemCourseLiveDate = item
            // A new dialog is built on each call from the item's image and two titles.
            positiveUnlockDialog = PositiveUnlockDialog(mActivity, itemCourseLiveDate?.unlock_img, itemCourseLiveDate?.praise_title_a, itemCourseLiveDate?.praise_title_b)
            positiveUnlockDialog?.show()
            // Applied after show and again in onConfigurationChanged while the dialog is visible.
            positiveUnlockDialog?.resetLayoutParams()
            positiveUnlockDialog?.setOnClickListener {
                goApplicationMarket()
            }
        }
    }

    private fun goApplicationMarket() {
        try {
            // The flag and timestamp are set before launching so onResume can measure how long the
            // user was away.
            isPraiseShare = true
            SPUtils.getInstance().put("praise_share_time", TimeUtils.getNowMills())
            val uri = Uri.parse("market://details?id=${AppUtils.getAppPackageName()}")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // On this one device model, the intent is pinned to a specific store package.
            if ("Redmi 8A" == Build.MODEL) {
                intent.setPackage("com.xiaomi.market")
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showShort("请下载应用宝进行好评解锁!")
            isPraiseShare = false
        }
    }

    override fun adapterRefresh() {
        mLiveAdapter.notifyDataSetChanged()
    }

    /**
     * hideDialog runs on the UI thread, but showError runs on the calling thread and only when
     * content is non-empty.
     */
    override fun closeDialogInUi(content: String) {
        mActivity.runOnUiThread {
            hideDialog()
        }
        if (content.isNotEmpty()) {
            showError(content)
        }
    }

    override fun onResume() {
        super.onResume()
        // Example: if the store opens at time t and the user returns at t+3000, nothing is sent
        // and the flag stays set. A later resume after t+5000 sends it once and clears the flag.
        if (TimeUtils.getNowMills() - SPUtils.getInstance().getLong("praise_share_time") > 5000) {
            if (isPraiseShare) {
                isPraiseShare = false
                mPresenter.addPraiseShare(itemCourseLiveDate)
            }
        }
    }

    override fun onDestroyView() {
        // Dropping the timestamp means a later view starts with no stored launch time.
        SharedPreferencesUtil.getInstance().remove("praise_share_time")
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun courseEvent(event: String) {
        // Logout, login and register all trigger the same refresh, and any other string is
        // ignored.
        if(event == "logout_success"){
            mPresenter.refresh()
        }else if(event == "login_success"
            || event == "register_success"
        ){
            mPresenter.refresh()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the dialog layout after a rotation, but only while the dialog is showing.
        if(positiveUnlockDialog?.isShowing == true){
            positiveUnlockDialog?.resetLayoutParams()
        }
    }
}
