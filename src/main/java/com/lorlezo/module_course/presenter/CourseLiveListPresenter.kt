/*
 * Drives a calendar screen of live course sessions. It loads session records from the IM model and
 * filters them by the view's all or unlocked toggle. It then groups them by the local day each one
 * starts and gives the view the marked days, and later each day's list. findLiveList only reads
 * the maps that getLiveDateList fills on the main thread, so it returns results only after a load
 * has finished. Clicks on a session lead, by its unlock and on-air state, to an unlock dialog, a
 * shop page, a live room login or a reservation request, and network calls run on io and deliver
 * to the main thread.
 */
package com.lorlezo.module_course.presenter

import android.annotation.SuppressLint
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bokecc.sdk.mobile.live.DWLive
import com.bokecc.sdk.mobile.live.DWLiveLoginListener
import com.bokecc.sdk.mobile.live.Exception.DWLiveException
import com.bokecc.sdk.mobile.live.pojo.LoginInfo
import com.bokecc.sdk.mobile.live.pojo.PublishInfo
import com.bokecc.sdk.mobile.live.pojo.RoomInfo
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo
import com.bokecc.sdk.mobile.live.pojo.Viewer
import com.haibin.calendarview.Calendar
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.CourseLiveListContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap

class CourseLiveListPresenter : BasePresenter<CourseLiveListContract.View>(),
    CourseLiveListContract.Presenter {

    val mModel: IMModel = AllModelSingleton.getIMModel()

    /**
     * Days that have at least one session, keyed by the Calendar's string form and passed to
     * showCalendarDate as the days to mark.
     */
    val map = HashMap<String, Calendar>()
    /**
     * Sessions for each day, using the same string key as map, so that findLiveList can look up a
     * tapped date by building a Calendar with the same year, month and day.
     */
    val mapLive = HashMap<String, ArrayList<ItemCourseLiveDate>>()

    override fun refresh() {
        // The wait dialog shown here is hidden by getLiveDateList on both success and error.
        mView.showWaitDialog("加载中")
        getLiveDateList()
    }

    @SuppressLint("CheckResult")
    override fun getLiveDateList() {
        mModel.getLiveDateList()
            .subscribeOn(Schedulers.io())
            .map {
                val array = ArrayList<ItemCourseLiveDate>()
                it.forEach {
                    // When the view is not in all mode, only records with is_unlock "1" are kept;
                    // in all mode every record is kept.
                    if (!mView.getIsAll() && it.is_unlock == "1") {
                        array.add(it)
                    } else if (mView.getIsAll()) {
                        array.add(it)
                    }
                }
                array
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                // Both maps are cleared before they are filled again, so a reload with a different
                // filter drops days left from the previous result.
                map.clear()
                mapLive.clear()
                it.forEach {
                    // Records with a null or empty started are skipped and appear on no day; two
                    // records whose start times fall on the same local day share one list, in
                    // input order.
                    if (!it.started.isNullOrEmpty()) {
                        map[getSchemeCalendar(it.started!!).toString()] =
                            getSchemeCalendar(it.started!!)
                        if (mapLive.containsKey(getSchemeCalendar(it.started!!).toString())) {
                            mapLive[getSchemeCalendar(it.started!!).toString()]?.add(it)
                        } else {
                            val array = ArrayList<ItemCourseLiveDate>()
                            array.add(it)
                            mapLive[getSchemeCalendar(it.started!!).toString()] = array
                        }
                    }
                }
                mView.showCalendarDate(map)
            }, {
                mView.hideDialog()
            })
    }

    /**
     * A null part, or a date with no sessions, gives an empty list, so the view always receives a
     * list.
     */
    override fun findLiveList(year: Int?, month: Int?, day: Int?) {
        if (year != null && month != null && day != null && mapLive.containsKey(
                getSchemeCalendar(
                    year,
                    month,
                    day
                ).toString()
            )
        ) {
            mView.showLiveList(mapLive[getSchemeCalendar(year, month, day).toString()]!!)
        } else {
            mView.showLiveList(ArrayList())
        }
    }

    override fun liveMakeClick(item: ItemCourseLiveDate?) {
        if (item == null) return
        // The checks run in order: locked with unlock_type "40" opens the unlocking dialog, and
        // locked with any other type goes to the shop. Unlocked and on air logs into the live
        // room. Anything else, such as unlocked but not on air or another is_unlock value, is
        // treated as a reservation.
        if (item.is_unlock == "0" && item.unlock_type == "40") {
            mView.showUnlockingDialog(item)
        } else if (item.is_unlock == "0" && item.unlock_type != "40") {
            goToShop(item.cate_id.toString(), item.is_chapter!!, item.title!!, item.app_id, item.app_type)
        } else if (item.is_unlock == "1" && item.is_on_air == "1") {
            val info = LoginInfo()
            info.roomId = item.rooms_id
            info.userId = "YOUR_CC_USER_ID"
            info.viewerName = UserUtils.getUserName()
            mView.showWaitDialog("正在加载直播间...")
            // The login result arrives through listener callbacks; closeDialogInUi is used there
            // for both outcomes, and the app opens LivePlayActivity only after onLogin.
            DWLive.getInstance().startLogin(info, object : DWLiveLoginListener {
                override fun onLogin(
                    templateInfo: TemplateInfo,
                    viewer: Viewer,
                    roomInfo: RoomInfo,
                    publishInfo: PublishInfo
                ) {
                    mView.closeDialogInUi("")
                    ARouter.getInstance().build("/course/LivePlayActivity").navigation()
                }

                override fun onException(e: DWLiveException) {
                    mView.closeDialogInUi("登陆失败")
                }

            })
        } else {
            // is_make "1" only shows a toast; otherwise, after addLiveMake succeeds, the item is
            // flagged locally and the adapter is redrawn without reloading the list.
            when (item.is_make) {
                "1" -> {
                    ToastUtils.showShort("已经预约该直播")
                }
                else -> {
                    mModel.addLiveMake(
                        item.cate_id!!,
                        item.category_id!!,
                        item.lesson_id!!,
                        item.chat_id!!,
                        item.app_id,
                        item.app_type
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            item.is_make = "1"
                            mView.adapterRefresh()
                        }, {
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
                }
            }
        }
    }


    /**
     * Fetches category info to get the service_id before it opens the shop detail page; app_id and
     * app_type are stored in TiKuOnLineHelper first, and a null service_id or null ids are passed
     * on as empty strings. The subscription is registered through addDispose.
     */
    fun goToShop(cate_id: String, is_chapter: String, cate_name: String, app_id: String?, app_type: String?) {
        mView.showWaitDialog("加载中")
        val disposable = mModel.getCateIdInfo(cate_id, app_id, app_type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideDialog()
                TiKuOnLineHelper.setPayCourseAppIdType(app_id, app_type)
                ARouterUtils.goToCourseShopDetailActivity(
                    cate_id, is_chapter,
                    cate_name, it.service_id ?: "", false, "1", app_id ?: "", app_type ?: ""
                )
            }, {
                mView.hideDialog()
                it.printStackTrace()
                mView.showError(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    /**
     * Unlike liveMakeClick this ignores is_on_air: unlocked opens the course video list with from
     * set to "homePage", and any other is_unlock value, including "0" with a type other than "40",
     * goes to the shop.
     */
    override fun goCourseClick(item: ItemCourseLiveDate?) {
        if (item == null) return
        if (item.is_unlock == "0" && item.unlock_type == "40") {
            //分享解锁
            mView.showUnlockingDialog(item)
        } else if (item.is_unlock == "1") {
            //跳转到课程列表
            ARouter.getInstance().build("/course/CourseVideoListActivity")
                .withString(
                    "cate_name",
                    item.title
                ).withString(
                "id", item
                    .cate_id
            ).withString(
                "is_chapter", item.is_chapter
            ).withString("service_id", item.service_id)
                .withString("app_id", item.app_id)
                .withString("app_type", item.app_type)
                .withString("from", "homePage")
                .navigation()
        } else {
            //跳转到课程购买
            goToShop(item.cate_id.toString(), item.is_chapter!!, item.title!!, item.app_id, item.app_type)
        }
    }

    @SuppressLint("CheckResult")
    override fun addPraiseShare(item: ItemCourseLiveDate?) {
        // Needs a non-empty cate_id; on success it marks the item unlocked locally, so the next
        // click on it takes the unlocked branch.
        if (item == null || TextUtils.isEmpty(item.cate_id)) return
        mModel.addPraiseShare(item.cate_id!!, item.app_id, item.app_type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                item.is_unlock = "1"
                mView.adapterRefresh()
            }, {
                ToastUtils.showShort("解锁失败,请重试")
            })
    }

    /**
     * Reads started as epoch seconds and splits it into year, month and day in the device's
     * default time zone. The month gets 1 added because java.util.Calendar months count from zero,
     * so a January start gives month 1. toLong throws NumberFormatException on text that is not a
     * number.
     */
    private fun getSchemeCalendar(startTime: String): Calendar {
        val cal = java.util.Calendar.getInstance()
        cal.timeInMillis = startTime.toLong() * 1000L
        val calendar = Calendar()
        calendar.year = cal.get(java.util.Calendar.YEAR)
        calendar.month = cal.get(java.util.Calendar.MONTH) + 1
        calendar.day = cal.get(java.util.Calendar.DAY_OF_MONTH)
        return calendar
    }

    /**
     * Sets the same three fields as the other overload, so both give equal keys for the same date.
     */
    private fun getSchemeCalendar(year: Int, month: Int, day: Int): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        return calendar
    }

}
