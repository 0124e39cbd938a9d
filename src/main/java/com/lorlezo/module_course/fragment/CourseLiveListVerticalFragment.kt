/*
 * Shows a vertical list of live-course sessions grouped under section headers, backed by a
 * presenter that loads data and calls back into showData, showUnlockingDialog, closeDialogInUi and
 * adapterRefresh. Booking and go-to-course taps go to the presenter only when the user is logged
 * in. The unlock dialog sends the user to an app market: leaving sets isPraiseShare and stores the
 * time, and the next onResume reports the praise only after more than 5 seconds away. Login,
 * logout and register events reload the data.
 */
package com.lorlezo.module_course.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.bean.course.ItemCourseLiveSection
import com.lorlezo.lib_model.dialog.PositiveUnlockDialog
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.R
import com.lorlezo.module_course.activity.CourseLiveListVerticalActivity
import com.lorlezo.module_course.adapter.CourseLiveListVerticalAdapter
import com.lorlezo.module_course.contract.CourseLiveListVerticalContract
import com.lorlezo.module_course.presenter.CourseLiveListVerticalPresenter
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_course_live_list_vertical.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CourseLiveListVerticalFragment
    : BasePresenterFragment<String, CourseLiveListVerticalContract.View, CourseLiveListVerticalContract.Presenter>(), CourseLiveListVerticalContract.View, View.OnClickListener {
    // The same instance is returned by getPresenter and used for every presenter call here.
    var mPresenter: CourseLiveListVerticalPresenter = CourseLiveListVerticalPresenter()
    var mAdapter: CourseLiveListVerticalAdapter = CourseLiveListVerticalAdapter()
    var list = ArrayList<ItemCourseLiveDate>()
    var positiveUnlockDialog: PositiveUnlockDialog? = null
    // Holds the item whose unlock dialog was last shown, and onResume passes it to addPraiseShare,
    // so it must stay set while the user is in the market.
    var itemCourseLiveDate: ItemCourseLiveDate? = null
    // Read from the "is_all" intent extra, with true as the default. It picks the title, is passed
    // on when switching to the horizontal screen, and is exposed through getIsAll.
    var isAll = true
    // Is true only from a successful market launch until the onResume that reports it.
    var isPraiseShare = false

    override fun getPresenter(): IPresenter<CourseLiveListVerticalContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_live_list_vertical
    }

    override fun initView() {
        // The casts below assume the host is CourseLiveListVerticalActivity, and any other host
        // throws ClassCastException.
        isAll = mActivity.intent.getBooleanExtra("is_all", true)
        (mActivity as CourseLiveListVerticalActivity).setDefaultTitle(if (isAll) "全部直播" else "我的直播")
        (mActivity as CourseLiveListVerticalActivity).setDefaultRightText(
                "切横版", R.color.blue_3982f7,
                Consumer {
                    // Opens the horizontal list with the same is_all value, then finishes this
                    // screen through finishActivity.
                    ARouter.getInstance().build("/course/CourseLiveListActivity")
                            .withBoolean("is_all", isAll)
                            .navigation()
                    finishActivity()
                }
        )
        rv_list.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        rv_list.adapter = mAdapter
        mAdapter.setEmptyView(showNullDataView("最近暂无直播安排，敬请期待..."))
        // Adds an empty 25dp footer so the last row is not flush with the bottom edge.
        val footerView = TextView(mActivity)
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(25f))
        footerView.layoutParams = layoutParams
        mAdapter.addFooterView(footerView)
        // When the user is not logged in, taps do nothing and give no feedback.
        mAdapter.setLiveMakeClickLis { itemCourseLiveDate ->
            if (UserUtils.isLogin()) {
                mPresenter.liveMakeClick(itemCourseLiveDate)
            }
        }
        mAdapter.setGoCourseClickLis { itemCourseLiveDate ->
            if (UserUtils.isLogin()) {
                mPresenter.goCourseClick(itemCourseLiveDate)
            }
        }
        // Keep the title in sync with the month of the first visible section header
        rv_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val rvLayoutManager = rv_list.layoutManager
                if (rvLayoutManager != null && rvLayoutManager is LinearLayoutManager) {
                    val firstPosition = rvLayoutManager.findFirstVisibleItemPosition()
                    // Guards against findFirstVisibleItemPosition returning -1 for an empty list
                    // and against positions beyond the current data.
                    if (firstPosition >= 0 && mAdapter.data != null && mAdapter.data.size > firstPosition) {
                        // Only a header row at the top updates the title, so the title changes as
                        // each month header scrolls up.
                        if (mAdapter.data[firstPosition].isHeader) {
                            val time = mAdapter.data[firstPosition].header
                            // A header "A-B" gives the title "A年B月" and the label "B月". A header
                            // with no "-" would make list[1] throw.
                            val list = time.split("-").toTypedArray()
                            (mActivity as CourseLiveListVerticalActivity).setDefaultTitle(list[0] + "年" + list[1] + "月")
                            tv_date_time.text = list[1].toString() + "月"
                        }
                    }
                }
            }
        })
    }

    override fun initData() {
        mPresenter.getData()
    }

    override fun getIsAll(): Boolean {
        return isAll
    }

    override fun showData(sectionList: ArrayList<ItemCourseLiveSection>) {
        var i = 0
        val size = sectionList.size
        // Finds the first header, sets the title and label from it, then stops. If there are no
        // headers, the title stays as it was.
        while (i < size) {
            if (!sectionList[i].isHeader) {
                i++
                continue
            }
            val time = sectionList[i].header
            val list = time.split("-").toTypedArray()
            (mActivity as CourseLiveListVerticalActivity).setDefaultTitle(list[0].toString() + "年" + list[1] + "月")
            tv_date_time.text = list[1].toString() + "月"
            break
        }
        mAdapter.setNewData(sectionList)
    }

    @SuppressLint("CheckResult")
    override fun showUnlockingDialog(item: ItemCourseLiveDate?) {
        // All three checks return silently, so no dialog is shown for a null item, an empty
        // cate_id or a logged-out user.
        if (item == null) return
        if (TextUtils.isEmpty(item.cate_id)) return
        if (!UserUtils.isLogin()) return
        itemCourseLiveDate = item
        positiveUnlockDialog = PositiveUnlockDialog(mActivity, itemCourseLiveDate?.unlock_img, itemCourseLiveDate?.praise_title_a, itemCourseLiveDate?.praise_title_b)
        positiveUnlockDialog?.show()
        // Layout params are applied after show, and onConfigurationChanged applies them again.
        positiveUnlockDialog?.resetLayoutParams()
        positiveUnlockDialog?.setOnClickListener { goApplicationMarket() }
    }

    override fun closeDialogInUi(content: String) {
        // Only hiding is posted to the UI thread, while showError runs on the calling thread.
        mActivity.runOnUiThread { hideDialog() }
        if (content.isNotEmpty()) {
            showError(content)
        }
    }

    override fun onClick(v: View?) {

    }

    override fun adapterRefresh() {
        mAdapter.notifyDataSetChanged()
    }


    private fun goApplicationMarket() {
        try {
            // The flag and timestamp are set before startActivity, and the catch clears the flag
            // when no activity can handle the market intent.
            isPraiseShare = true
            SPUtils.getInstance().put("praise_share_time", TimeUtils.getNowMills())
            val uri = Uri.parse("market://details?id=" + AppUtils.getAppPackageName())
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // For one specific device model, the intent is pinned to a particular market app
            // package.
            if ("Redmi 8A" == Build.MODEL) {
                intent.setPackage("com.xiaomi.market")
            }
            // NEW_TASK starts the market in its own task, separate from this app's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showShort("请下载应用宝进行好评解锁!")
            isPraiseShare = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Count the praise as done only after spending more than 5s in the market
        if (isPraiseShare) {
            // If the user comes back after 3000 ms, nothing is reported and the flag stays set. A
            // later resume after more than 5000 ms from the stored time reports it once.
            val timeInterval = TimeUtils.getNowMills() - SPUtils.getInstance().getLong("praise_share_time")
            if (timeInterval > 5 * 1000) {
                isPraiseShare = false
                mPresenter.addPraiseShare(itemCourseLiveDate)
            }
        }
    }

    override fun onDestroyView() {
        SharedPreferencesUtil.getInstance().remove("praise_share_time")
        super.onDestroyView()
    }

    // Events are delivered on the main thread, and the logout and login/register branches both
    // just reload the list.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun courseEvent(eventCourse: String) {
        when (eventCourse) {
            "logout_success" -> { //退出登录
                mPresenter.getData()
            }
            "login_success", "register_success" -> {
                mPresenter.getData()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The dialog layout is recomputed only while the dialog is on screen, such as after a
        // rotation.
        if (positiveUnlockDialog != null && positiveUnlockDialog!!.isShowing) {
            positiveUnlockDialog!!.resetLayoutParams()
        }
    }
}
