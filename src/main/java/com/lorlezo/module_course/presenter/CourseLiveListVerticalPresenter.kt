/*
 * Loads the live-lesson schedule, turns it into a sectioned list for the view, and handles taps on
 * its entries. getData filters by unlock state, sorts by start time, and groups items by
 * year-month and then by day, emitting a header row before each month's items. The click handlers
 * choose by the item's string flags between an unlock dialog, the shop page, a live-room login, a
 * reservation call or the course video list. Network calls run on the io scheduler and report back
 * to the view on the main thread.
 */
package com.lorlezo.module_course.presenter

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
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.bean.course.ItemCourseLiveSection
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.CourseLiveListVerticalContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * Presenter bound to the course live-list view; mView and addDispose come from BasePresenter.
 */
class CourseLiveListVerticalPresenter : BasePresenter<CourseLiveListVerticalContract.View>(),
        CourseLiveListVerticalContract.Presenter {

    /**
     * Every network call here goes through this model instance.
     */
    val mModel: IMModel = AllModelSingleton.getIMModel()

    val map = HashMap<String, Calendar>()

    override fun refresh() {
    }

    override fun getData() {
        // Runs the whole list build inside one success callback, so the view gets either a
        // complete list or only a hidden dialog on error.
        mModel.getLiveDateList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    map.clear()
                    val sectionList = arrayListOf<ItemCourseLiveSection>()
                    val list = arrayListOf<ItemCourseLiveDate>()
                    //过滤未解锁直播
                    if (mView.getIsAll()) {
                        // getIsAll decides whether locked lessons stay in the list; otherwise only
                        // items with is_unlock "1" are kept.
                        list.addAll(it)
                    } else {
                        it.forEach { item ->
                            if (item.is_unlock == "1") {
                                list.add(item)
                            }
                        }
                    }
                    //判断数据源大于1条才有排序的必要
                    if (list.size > 1) {
                        // Ascending by start time. This also keeps each month and each day
                        // together in the list, so the groupBy below emits every header directly
                        // before its own items.
                        list.sortWith(Comparator { o1, o2 ->
                            var o1Time = 1L
                            var o2Time = 1L
                            try {
                                // A null or non-numeric started value counts as 1, so such items
                                // sort to the front.
                                val startTime1 = o1.started?.toLong() ?: 1L
                                o1Time = startTime1
                            } catch (e: Exception) {
                            }
                            try {
                                val startTime1 = o2.started?.toLong() ?: 1L
                                o2Time = startTime1
                            } catch (e: Exception) {
                            }
                            compareValues(o1Time, o2Time)
                        })
                    }
                    // 先按年-月分组，再在每组内按日分组
                    Observable.fromIterable(list)
                            .groupBy(
                                    {
                                        // Items whose started value is null or unparsable fall
                                        // back to the key "0" and form one group of their own.
                                        var title = "0"
                                        try {
                                            val instance = Calendar.getInstance()
                                            // started is read as seconds and multiplied by 1000 to
                                            // get the milliseconds Date expects. This also fills
                                            // the item's year and month fields as a side effect.
                                            instance.time = Date(it.started?.toLong()!! * 1000)
                                            it.year = "${instance.get(Calendar.YEAR)}"
                                            // Calendar months start at 0, so index 2 becomes "3".
                                            // The key is not zero-padded, giving a form such as
                                            // "Y-3".
                                            it.month = "${instance.get(Calendar.MONTH) + 1}"
                                            title = "${it.year}-${it.month}"
                                        } catch (e: Exception) {
                                        }
                                        title
                                    }
                            )
                            .subscribe { group ->
                                val key = group.key
                                // The header row is added when the first item of a new month
                                // arrives, before any of that month's items.
                                sectionList.add(ItemCourseLiveSection(true, key))
                                group.groupBy(
                                        {
                                            // Items that cannot be parsed share the day key "1"
                                            // inside their month group.
                                            var title = "1"
                                            try {
                                                val instance = Calendar.getInstance()
                                                instance.time = Date(it.started?.toLong()!! * 1000)
                                                it.year = "${instance.get(Calendar.YEAR)}"
                                                it.month = "${instance.get(Calendar.MONTH) + 1}"
                                                title = "${instance.get(Calendar.DAY_OF_MONTH)}"
                                            } catch (e: Exception) {
                                            }
                                            title
                                        }
                                ).subscribe {
                                    // A fresh flag for each day group, so only the first item of
                                    // each day gets isTodayFirst true. For a day with three items
                                    // the flags are true, false, false.
                                    var isTodayFirst = true
                                    it.subscribe { date ->
                                        if(isTodayFirst){
                                            isTodayFirst = false
                                            date.isTodayFirst = true
                                        }else{
                                            date.isTodayFirst = false
                                        }
                                        // Every item row carries its month key, the same as its
                                        // header.
                                        val section = ItemCourseLiveSection(false, key)
                                        section.t = date
                                        sectionList.add(section)
                                    }
                                }
                            }
                    // fromIterable and groupBy run synchronously here, so sectionList is fully
                    // built by the time this line runs.
                    mView.showData(sectionList)
                }, {
                    // Errors only close the dialog and leave the current list unchanged.
                    mView.hideDialog()
                })
    }

    /**
     * 手动解锁、点击去解锁、点击去预约
     */
    override fun liveMakeClick(item: ItemCourseLiveDate?) {
        if (item == null) return
        // The order of checks matters. Locked items are split by unlock_type "40" (unlock dialog)
        // versus any other type (shop). Unlocked items that are on air open the live room.
        // Anything else is reserved unless is_make is already "1".
        if (item.is_unlock == "0" && item.unlock_type == "40") {//手动解锁
            mView.showUnlockingDialog(item)
        } else if (item.is_unlock == "0" && item.unlock_type != "40") {//去解锁
            // Throws if is_chapter or title is null.
            goToShop(item.cate_id.toString(), item.is_chapter!!, item.title!!, item.app_id, item.app_type)
        } else if (item.is_unlock == "1" && item.is_on_air == "1") {//直播中
            // Login parameters for the live SDK: the room comes from the item and the viewer name
            // from the current user.
            val mLogin = LoginInfo()
            mLogin.roomId = item.rooms_id
            mLogin.userId = "YOUR_CC_USER_ID"
            mLogin.viewerName = UserUtils.getUserName()
            mView.showWaitDialog("正在加载直播间...")
            // The listener must be registered before startLogin. On success the dialog closes and
            // the live play screen opens; on failure it closes with a login-failure message.
            DWLive.getInstance().setDWLiveLoginParams(object : DWLiveLoginListener {
                override fun onLogin(templateInfo: TemplateInfo, viewer: Viewer, roomInfo: RoomInfo, publishInfo: PublishInfo) {
                    mView.closeDialogInUi("")
                    ARouter.getInstance().build("/course/LivePlayActivity").navigation()
                }

                override fun onException(e: DWLiveException) {
                    mView.closeDialogInUi("登陆失败")
                }
            }, mLogin)
            //开始登录
            DWLive.getInstance().startLogin()
        } else if (item.is_make != "1") {//预约
            // Throws if cate_id, category_id, lesson_id or chat_id is null. On success the item is
            // marked reserved locally and the adapter is redrawn, so a second tap shows the
            // already-reserved toast.
            mModel.addLiveMake(item.cate_id!!,item.category_id!!,item.lesson_id!!, item.chat_id!!,item.app_id,item.app_type).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        item.is_make = "1"
                        mView.adapterRefresh()
                    },{
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
        } else {
            // Reached when the item is already reserved (is_make "1").
            ToastUtils.showShort("已经预约该直播")
        }
    }

    fun goToShop(cate_id: String, is_chapter: String, cate_name: String, app_id: String?, app_type: String?) {
        mView.showWaitDialog("加载中")
        // Fetches the category info only to get service_id for the shop page; a null service_id is
        // passed as an empty string.
        val subscribe = mModel.getCateIdInfo(cate_id,app_id,app_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    // The app id and type are stored in the helper before navigating, so the shop
                    // screen can read them.
                    TiKuOnLineHelper.setPayCourseAppIdType(app_id, app_type)
                    ARouterUtils.goToCourseShopDetailActivity(cate_id, is_chapter, cate_name, it.service_id ?: "", isShop = "1", appId = app_id
                            ?: "", appType = app_type ?: "")
                }, {
                    mView.hideDialog()
                    it.printStackTrace()
                    mView.showError(WebManager.setThrowable(it))
                })
        // Registering the subscription lets the base presenter dispose it if the request is still
        // running.
        addDispose(subscribe)
    }

    /**
     * Locked items with unlock_type "40" open the unlock dialog and unlocked ones open the video
     * list. Everything else goes to the shop, including is_unlock values other than "0" or "1".
     */
    override fun goCourseClick(item: ItemCourseLiveDate?){
        if (item == null) return
        if (item.is_unlock == "0" && item.unlock_type == "40") {
            mView.showUnlockingDialog(item)
        } else if (item.is_unlock == "1") {
            // Every extra is passed as a string, with from set to "homePage".
            ARouter.getInstance()
                    .build("/course/CourseVideoListActivity")
                    .withString("cate_name", item.title)
                    .withString("id", item.cate_id)
                    .withString("is_chapter", item.is_chapter)
                    .withString("service_id", item.service_id)
                    .withString("app_id", item.app_id)
                    .withString("app_type", item.app_type)
                    .withString("from", "homePage")
                    .navigation()
        } else {
            goToShop(item.cate_id.toString(), item.is_chapter!!, item.title!!, item.app_id, item.app_type)
        }
    }

    override fun addPraiseShare(item: ItemCourseLiveDate?) {
        if(item == null){
            return
        }
        // Without a cate_id there is nothing to unlock, so no request is made.
        if(TextUtils.isEmpty(item.cate_id)){
            return
        }
        val subscribe = mModel.addPraiseShare(item.cate_id?:"",item.app_id,item.app_type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Success unlocks the item in place and redraws it without reloading the list.
                item.is_unlock = "1"
                mView.adapterRefresh()
            },{
                ToastUtils.showShort("解锁失败,请重试")
            })
        // Like in goToShop, the request is tied to the presenter's disposables.
        addDispose(subscribe)
    }
}
