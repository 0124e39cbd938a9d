/*
 * Drives the course home page: refresh checks the login state, then loads the free-class list and
 * a live-indicator flag from the IM model, each on an io thread with results handled on the main
 * thread. The loaded list is kept in mGratisClass, and actions on single items (pin, hide,
 * reserve, open details) either reload that list or update an item and ask the view to redraw.
 * Each list load and each first visit to an unread item recounts entries whose is_red_dot is "0"
 * and posts that number as a VideoNoSeeEvent on EventBus. Live classes are opened by logging into
 * the DWLive room first and routing to the player only when login succeeds.
 */
package com.lorlezo.module_course.presenter

import android.annotation.SuppressLint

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
import com.lorlezo.lib_model.Event.VideoNoSeeEvent
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemGratisClassBean
import com.lorlezo.lib_model.bean.course.ItemLiveBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.CourseHomePageContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class CourseHomePagePresenter : BasePresenter<CourseHomePageContract.View>(), CourseHomePageContract.Presenter {

    var item: ItemLiveBean? = null
    var isBuyJumpByNet = false

    var mModel: IMModel

    /**
     * Holds the last non-empty list from getGratisClassList and starts empty, so a recount before
     * the first load posts 0.
     */
    var mGratisClass: ArrayList<ItemGratisClassBean> = arrayListOf()
    init {
        mModel = AllModelSingleton.getIMModel()
    }

    override fun refresh() {
        // Without a login neither request is sent and the view only shows the empty-course layout.
        if (UserUtils.isOnlyLogin()) {
            getGratisClassList()
            getHaveLive()
        } else {
            mView.showNoCourseLayout()
        }
    }

    @SuppressLint("CheckResult")
    override fun getGratisClassList() {
        // The wait dialog is hidden in both the success and the error branch.
        mView.showWaitDialog("加载中")
        mModel.getGratisClassList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    // An empty reply shows the empty layout and leaves mGratisClass holding the
                    // previous list.
                    if (it.size > 0) {
                        mGratisClass = it
                        // The count is posted before the list is shown; for example, five items
                        // with two whose is_red_dot is "0" post VideoNoSeeEvent(2).
                        changNoSee(mGratisClass)
                        mView.showGratisClassList(it)
                    } else {
                        mView.showNoCourseLayout()
                    }
                }, {
                    mView.hideDialog()
                    mView.showNoCourseLayout()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }).apply {
                    // The subscription is handed to addDispose, inherited from BasePresenter.
                    addDispose(this)
                }
    }

    @SuppressLint("CheckResult")
    override fun getHaveLive() {
        // The request always sends "2". A reply of exactly "1" starts the tips animation, and any
        // other value stops it. Errors are only printed and leave the animation as it was.
        mModel.getHaveLive("2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if ("1" == it) {
                        mView.showCourseTipsAnim()
                    } else {
                        mView.hideCourseTipsAnim()
                    }
                }, {
                    it.printStackTrace()
                }).apply {
                    addDispose(this)
                }
    }

    /**
     * On success this routes to the video list with fields from the returned info plus the
     * caller's appId and appType. hideDialog runs on both outcomes even though this method shows
     * no dialog itself.
     */
    override fun getCateIdInfo(cateId: String, appId: String, appType: String) {
        mModel.getCateIdInfo(cateId, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ARouter.getInstance()
                            .build("/course/CourseVideoListActivity")
                            .withString("cate_name", it?.title)
                            .withString("id", it?.id)
                            .withString("is_chapter", it?.is_chapter)
                            .withString("service_id", it?.service_id)
                            .withString("app_id", appId)
                            .withString("app_type", appType)
                            .withString("from", "homePage")
                            .navigation()
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                }).apply { addDispose(this) }
    }

    @SuppressLint("CheckResult")
    override fun addTop(item: ItemGratisClassBean) {
        // Action code 1 is sent here and addHide sends 2. On success the whole list is reloaded,
        // so the new order or removal comes from the server. item.id is asserted with !!, so a
        // null id throws before any request.
        mModel.addDelClassTopOrHide(1, item.id!!, item.app_id, item.app_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    getGratisClassList()
                }, {
                    mView.showError(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun addHide(item: ItemGratisClassBean) {
        mModel.addDelClassTopOrHide(2, item.id!!, item.app_id, item.app_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    getGratisClassList()
                }, {
                    mView.showError(WebManager.setThrowable(it))
                })
    }

    @SuppressLint("CheckResult")
    override fun make(item: ItemGratisClassBean?) {
        // A null item is ignored. An item whose live_is_make is already "1" only gets a toast and
        // sends no request.
        if (item == null) return
        if (item.live_is_make == "1") {
            ToastUtils.showShort("已经预约")
            return
        }
        // All four ids are asserted with !!, so any null among them throws before the request is
        // built.
        mModel.addLiveMake(item.cate_id!!, item.category_id!!, item.lesson_id!!, item.chat_id!!,
                item.app_id, item.app_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The flag is set locally on success, so a second tap reaches the early return
                    // without waiting for a reload.
                    item.live_is_make = "1"
                    mView.refreshData()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
    }

    override fun toLive(item: ItemGratisClassBean?) {
        //创建LoginInfo实例并设置相关登录参数
        val info = LoginInfo()
        // A null item leaves roomId null.
        info.roomId = item?.rooms_id
        info.userId = "YOUR_CC_LIVE_USER_ID"
        info.viewerName = UserUtils.getUserName()
        mView.showWaitDialog("正在加载直播间...")
        //开始登录
        DWLive.getInstance().startLogin(info, object : DWLiveLoginListener {
            override fun onLogin(templateInfo: TemplateInfo, viewer: Viewer, roomInfo: RoomInfo, publishInfo: PublishInfo) {
                mView.closeDialogInUi("")
                ARouter.getInstance().build("/course/LivePlayActivity").navigation()
            }

            override fun onException(e: DWLiveException) {
                //登录失败
                mView.closeDialogInUi("登陆失败")
            }
        })
    }

    @SuppressLint("CheckResult")
    override fun toDetails(item: ItemGratisClassBean?) {
        // Navigation happens first, whatever the red-dot state. A null item sends null extras.
        ARouter.getInstance()
                .build("/course/CourseVideoListActivity")
                .withString("cate_name", item?.title)
                .withString("id", item?.id)
                .withString("is_chapter", item?.is_chapter)
                .withString("service_id", item?.service_id)
                .withString("app_id", item?.app_id)
                .withString("app_type", item?.app_type)
                .withString("from", "homePage")
                .navigation()
        // Only unread items with an id are reported. On success the flag flips to "1" and the view
        // redraws. The recount reads mGratisClass, so the posted count drops only when item is an
        // element of that list. Errors are silently ignored.
        if ((item != null) && (item.id != null) && (item.is_red_dot == "0")) {
            mModel.addUserRedDot(item.id!!, item.app_id, item.app_type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        item.is_red_dot = "1"
                        mView.refreshData()
                        changNoSee(mGratisClass)
                    }, {
                    })
        }
    }

    /**
     * Counts entries whose is_red_dot equals "0" and always posts, even when the count is 0. The
     * parameter shadows the field of the same name.
     */
    private fun changNoSee(mGratisClass: ArrayList<ItemGratisClassBean>) {
        var i = 0
        mGratisClass.forEach {
            if (it.is_red_dot == "0") {
                i++
            }
        }
        EventBus.getDefault().post(VideoNoSeeEvent(i))
    }
}
