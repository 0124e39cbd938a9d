/*
 * Presenter for a course's video list screen. refresh reads the category id and options from the
 * view's intent, then getCateVodList fetches the list, flags unplayable entries, tags items by
 * nesting level and may auto-open one video from history. Other methods route to the video player,
 * a live room, the download list, the shop or the audio list. State set during loading (cate_id,
 * type, playType, isLive, cateVodListBean, appId, appType) is read by those routes, so they depend
 * on refresh having run and the request having succeeded.
 */
package com.lorlezo.module_course.presenter

import android.annotation.SuppressLint
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.bokecc.sdk.mobile.live.DWLive
import com.bokecc.sdk.mobile.live.DWLiveLoginListener
import com.bokecc.sdk.mobile.live.Exception.DWLiveException
import com.bokecc.sdk.mobile.live.pojo.LoginInfo
import com.bokecc.sdk.mobile.live.pojo.PublishInfo
import com.bokecc.sdk.mobile.live.pojo.RoomInfo
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo
import com.bokecc.sdk.mobile.live.pojo.Viewer
import com.google.gson.Gson
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.NewCateVodListBean
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.CourseVideoListContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class CourseVideoListPresenter : BasePresenter<CourseVideoListContract.View>(), CourseVideoListContract.Presenter {

    /**
     * Model used for every network request here; results are observed on the main thread before
     * the view is touched.
     */
    val mModel: IMModel = AllModelSingleton.getIMModel()

    var cate_id: Int? = null
    var cate_name: String? = null
    var service_id: String? = null

    /**
     * Holds is_chapter: 0 means a flat list of videos, any other value means a class, lesson and
     * video hierarchy. The intent value is replaced by the server's value once the list loads.
     */
    var type: Int? = null
    var cateVodListBean: NewCateVodListBean? = null

    var isLive = false

    var playType: String? = ""
    var from: String? = ""

    /**
     * Guards the history jump so it happens at most once per presenter; a later refresh will not
     * reopen the same video.
     */
    var isHistory = true
    /**
     * When this is 1, the video whose id is in the intent's media_id extra is opened as soon as
     * the list has loaded.
     */
    var mAction = -1
    /**
     * Assigned only inside getCateVodList when mAction is 1; reading it before then would throw.
     */
    lateinit var mMediaId: String

    var appId = ""
    var appType = ""

    override fun refresh() {

        // A missing or empty id gives 0; otherwise the text is parsed with toInt.
        cate_id = if (TextUtils.isEmpty(mView.getIntent().getStringExtra("id"))) 0 else mView.getIntent().getStringExtra("id").toInt()
        // A non-numeric is_chapter is logged and leaves type as it was; the server response sets
        // it anyway.
        mView.getIntent().getStringExtra("is_chapter")?.let {
            try {
                type = it.toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        cate_name = mView.getIntent().getStringExtra("cate_name") ?: ""
        from = mView.getIntent().getStringExtra("from")
        mAction = mView.getIntent().getIntExtra("action", -1)
        appId = mView.getIntent().getStringExtra("app_id") ?: ""
        appType = mView.getIntent().getStringExtra("app_type") ?: ""

        // The offline check only stops the load when the screen was opened from homePage; other
        // callers still send the request.
        if (!NetworkUtils.isConnected() && from == "homePage") {
            mView.showNowNetView()
            ToastUtils.showShort("无网络，请检查网络设置")
            return
        }
        mView.showWaitDialog("加载中")
        mView.isFromLocal(false)
        mView.initNetClick()
        mView.showTitle(cate_name!!)
        // cate_id was just assigned a non-null value above, so the !! cannot fail here.
        getCateVodList(cate_id!!)
    }

    @SuppressLint("CheckResult")
    override fun getCateVodList(cate_id: Int) {
        mModel.getCateVodListNew(cate_id, 2, appId, appType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            cateVodListBean = it
            // The server's is_chapter overrides whatever came in the intent and decides which
            // branch below runs.
            type = it.unlock.is_chapter.toInt()
            playType = it.unlock.type
            isLive = it.unlock.type == "1"
            mView.showUnlockData(it.unlock)
            mView.showHeaderData(it.unlock.mp3_icon_title, it.unlock.mp3_icon_img, it.unlock.qq_icon_title, it.unlock.qq_icon_img,
                    it.unlock.wx_icon_title, it.unlock.wx_icon_img)
            // Flat list branch: for unlock type "1" or "2", each video not marked is_on_air "2",
            // or with no aliyun_id, gets is_check = 2.
            if (type != null && type == 0) {
                if (it.unlock.type == "1" || it.unlock.type == "2") {
                    it.class_list.forEach {
                        if (it.is_on_air != "2" || TextUtils.isEmpty(it.aliyun_id)) {
                            it.is_check = 2
                        }
                    }
                }
                mView.showOneVideoData(it.class_list, isLive, playType, cate_id.toString())
                // In the flat list the index i is passed directly as the position, and both expand
                // positions are -1 because nothing is expanded.
                if (mAction == 1 && isHistory) {
                    mMediaId = mView.getIntent().getStringExtra("media_id")
                    for (i in 0 until it.class_list.size) {
                        if (it.class_list[i].id == mMediaId) {
                            isHistory = false
                            goToVideoDetails(i, -1, -1, it.class_list[i])
                            break
                        }
                    }
                }
            } else {
                // Computed once so the same rule as the flat branch is applied at every depth of
                // the tree.
                val needCheck = it.unlock.type == "1" || it.unlock.type == "2"
                it.class_list.forEach {
                    // Levels are tagged as class 0/0, lesson 1/1, video under a lesson 2/2, and
                    // video directly under a class type 2 with level 1.
                    it.item_type = 0
                    it.item_level = 0
                    if (it.lesson_list.size > 0) {
                        it.lesson_list.forEach {
                            it.item_type = 1
                            it.item_level = 1
                            it.vod_list.forEach {
                                it.item_type = 2
                                it.item_level = 2
                                if (needCheck && (it.is_on_air != "2" || TextUtils.isEmpty(it.aliyun_id))) {
                                    it.is_check = 2
                                }
                            }
                        }
                    } else {
                        it.vod_list.forEach {
                            it.item_type = 2
                            it.item_level = 1
                            if (needCheck && (it.is_on_air != "2" || TextUtils.isEmpty(it.aliyun_id))) {
                                it.is_check = 2
                            }
                        }
                    }
                }
                mView.showVideoList(it.class_list, isLive, playType, cate_id.toString())
                if (mAction == 1 && isHistory) {
                    mMediaId = mView.getIntent().getStringExtra("media_id")
                    // Each class is searched either through its lessons' videos or through its
                    // direct videos, depending on whether it has lessons.
                    for (i in 0 until it.class_list.size) {
                        //遍历一级列表
                        if (it.class_list[i].lesson_list.size > 0) {
                            for (j in 0 until it.class_list[i].lesson_list.size) {
                                //遍历二级列表
                                for (k in 0 until it.class_list[i].lesson_list[j].vod_list.size) {
                                    //遍历三级列表
                                    if (it.class_list[i].lesson_list[j].vod_list[k].id == mMediaId) {
                                        isHistory = false
                                        //视频在三级列表中
                                        goToVideoDetails(i + j + k + 2, i + j + 1, i, it.class_list[i].lesson_list[j].vod_list[k])
                                        // break leaves only the innermost loop; the outer loops go
                                        // on scanning.
                                        break
                                    }
                                }
                            }
                        } else {
                            if (it.class_list[i].vod_list.size > 0) {
                                for (j in 0 until it.class_list[i].vod_list.size) {
                                    //遍历二级列表
                                    if (it.class_list[i].vod_list[j].id == mMediaId) {
                                        //视频在二级列表中
                                        isHistory = false
                                        // Videos directly under a class use position i + j + 1,
                                        // e.g. class 2, video 0 gives position 3 with
                                        // proOneExpandPosition 2.
                                        goToVideoDetails(i + j + 1, -1, i, it.class_list[i].vod_list[j])
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The error consumer below only hides the dialog and shows no message.
            mView.hideDialog()

        }, Consumer { mView.hideDialog() })
    }


    @SuppressLint("CheckResult")
    override fun goToVideoDetails(position: Int, proTwoExpandPosition: Int, proOneExpandPosition: Int, videoDetails: ItemVideoDetailsBean) {
        // Navigation only happens when the list has loaded, type is known and the screen came from
        // homePage; otherwise the tap does nothing.
        if (cateVodListBean != null && type != null && from == "homePage") {
            // The video is marked watched locally and the view refreshed before the server call;
            // the report is fire-and-forget and its errors are ignored.
            if (videoDetails.is_watch != "1") {
                videoDetails.is_watch = "1"
                mView.dataRefresh()
                mModel.addUserWatchVod(videoDetails.cate_id, videoDetails.category_id, videoDetails.lesson_id, videoDetails.id).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {

                        }, Consumer {

                        })
            }
            // The whole video bean is passed as a Gson JSON string, together with the expand
            // positions the player needs.
            ARouter.getInstance().build("/course/NetVideoPlayActivity")
                    .withString("videoDetails", Gson().toJson(videoDetails))
                    .withString("cate_name", cate_name).withBoolean("is_live", isLive)
                    .withInt("position", position)
                    .withInt("cate_id", cate_id!!)
                    .withInt("proTwoExpandPosition", proTwoExpandPosition)
                    .withInt("proOneExpandPosition", proOneExpandPosition)
                    .withInt("type", type!!)
                    .withString("app_id", appId)
                    .withString("app_type", appType)
                    .navigation()
        }
    }

    /**
     * e.g. num 3 shows "确定下载(3)"; zero or a negative count shows the plain label.
     */
    override fun checkChange(num: Int) {
        if (num > 0) {
            mView.showCheckSize("确定下载($num)")
            mView.setTextColorBlue()
        } else {
            mView.showNoCheckSize("确定下载")
            mView.setTextColorBlue()
        }
    }

    @SuppressLint("CheckResult")
    override fun goToLive(videoDetails: ItemVideoDetailsBean?) {
        // TextUtils.isEmpty is true for a null string, so a null videoDetails also returns here;
        // this is why the !! below cannot fail.
        if (TextUtils.isEmpty(videoDetails?.rooms_id)) {
            return
        }
        if (videoDetails?.is_watch != "1") {
            videoDetails?.is_watch = "1"
            mView.dataRefresh()
            mModel.addUserWatchVod(videoDetails?.cate_id, videoDetails?.category_id, videoDetails?.lesson_id, videoDetails?.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {

                    }, Consumer {

                    })
        }
        val info = LoginInfo()
        info.roomId = videoDetails!!.rooms_id
        info.userId = "YOUR_CC_USER_ID"
        info.viewerName = UserUtils.getUserName()
        mView.showWaitDialog("正在加载直播间...")
        // Login parameters must be set before startLogin is called; success navigates to the live
        // page and failure closes the dialog with a message.
        DWLive.getInstance().setDWLiveLoginParams(object : DWLiveLoginListener {
            override fun onException(e: DWLiveException) {
                mView.closeDialogInUi("登陆失败")
            }

            override fun onLogin(templateInfo: TemplateInfo, viewer: Viewer, roomInfo: RoomInfo, publishInfo: PublishInfo) {
                mView.closeDialogInUi("")
                ARouter.getInstance().build("/course/LivePlayActivity").navigation()
            }
        }, info)
        DWLive.getInstance().startLogin()

    }

    @SuppressLint("CheckResult")
    override fun addDownDataToDb(list: ArrayList<ItemVideoDetailsBean>) {
        // An empty selection does nothing: no database write and no navigation.
        if (list.size <= 0) return
        // Conversion and the bulk insertOrReplace run on the io scheduler, so a row with the same
        // key is replaced rather than duplicated.
        Observable.just(list).map {
            getVideoCacheBean(it)
        }.doOnNext {
            SqLiteHelper.getVideoCacheBeanDao().insertOrReplaceInTx(it)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
            mView.showDownSuccess()
            goToDownVideo(it)
        }, Consumer {
            // On failure the same success callback is shown, but there is no jump to the download
            // list.
            mView.showDownSuccess()
        })
    }

    override fun goToDownVideo(list: ArrayList<VideoCacheBean>) {
        //跳入下载列表
        LogUtils.d("cacheList", Gson().toJson(list))
        // The cached rows are passed as JSON and checkTab 1 is sent with them.
        ARouter.getInstance().build("/course/CourseVideoDownActivity").withString("cacheListJson", Gson().toJson(list)).withInt("checkTab", 1).navigation()

    }


    /**
     * Builds one cache row per item that has a non-empty download_url; others are skipped, so the
     * result may be shorter than the input.
     */
    private fun getVideoCacheBean(list: ArrayList<ItemVideoDetailsBean>): ArrayList<VideoCacheBean> {
        val videoCacheBeanList = arrayListOf<VideoCacheBean>()
        list.forEach {
            it.download_url?.run {
                if (isNotEmpty()) {
                    val bean = VideoCacheBean()
                    bean.big_user_id = UserUtils.getBigUserID()
                    // toLong throws on a non-numeric id, which sends addDownDataToDb to its error
                    // branch.
                    bean.media_id = it.id.toLong()
                    bean.parent_chapter_id = cate_id.toString()
                    // For playType "2" the ids shift up one level: chapter comes from cate_id and
                    // second from category_id; for other types they come from category_id and
                    // lesson_id.
                    bean.chapter_id = if (playType == "2") it.cate_id else it.category_id
                    bean.second_id = if (playType == "2") it.category_id else it.lesson_id
                    bean.parent_chapter_name = it.cate_name
                    bean.chapter_name = it.category_name
                    bean.second_title = it.lesson_name
                    bean.media_name = it.title
                    // If type is still null, this stores the text "null".
                    bean.is_chapter = type.toString()
                    bean.ti_ku_type = it.app_type
                    bean.media_url = it.download_url
                    bean.current_progress = "0"
                    bean.is_done = "0"
                    // Every new row starts at progress "0", not done, with download_state "2".
                    bean.download_state = "2"
                    bean.img_url = it.thumb_url
                    bean.down_time = TimeUtil.currentTimeMillis()
                    bean.media_total_time = it.duration
                    bean.media_teacher = it.teacher
                    bean.play_num = it.play_num
                    bean.is_horse = it.is_horse
                    bean.horse = it.horse
                    bean.course_type = "1"
                    // A row counts as live when the whole list is live or the item's own play_type
                    // is "1".
                    bean.is_live = if (isLive || it.play_type == "1") "1" else "0"
                    videoCacheBeanList.add(bean)
                }
            }
        }
        return videoCacheBeanList
    }

    override fun goToShop() {
        mView.showWaitDialog("加载中")
        // Unlike the other requests here, this subscription is registered with addDispose on the
        // base presenter.
        addDispose(mModel.getCateIdInfo(cate_id.toString(), appId, appType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    mView.hideDialog()
                    // The app id and type are stored before opening the shop detail page; a null
                    // service_id is sent as an empty string.
                    TiKuOnLineHelper.setPayCourseAppIdType(appId, appType)
                    ARouterUtils.goToCourseShopDetailActivity(cate_id.toString(), type.toString(), cate_name
                            ?: "", it.service_id ?: "", false,
                            "1", appId, appType)
                }, Consumer {
                    mView.hideDialog()
                    it.printStackTrace()
                    mView.showError(WebManager.setThrowable(it))
                }))
    }

    /**
     * Returns null until the list has loaded or when the unlock data has no QQ key.
     */
    override fun getQQGroupNum(): String? = cateVodListBean?.unlock?.and_qq_key
    override fun showWxTeacher() {
        // Before the list has loaded, a toast is shown instead of the teacher's WeChat data.
        if (cateVodListBean != null) {
            mView.showWxTeacher(cateVodListBean!!.unlock)
        } else {
            ToastUtils.showShort("暂无老师微信号")
        }
    }

    /**
     * The audio list is opened with the unlock's mp3_cate_id as its id and from set to homePage;
     * both ids are null if the list has not loaded.
     */
    override fun goToAudio() {
        ARouter.getInstance().build("/course/CourseAudioListActivity")
                .withString("cate_name", cate_name)
                .withString("id", cateVodListBean?.unlock?.mp3_cate_id)
                .withString("is_chapter", cateVodListBean?.unlock?.is_chapter)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .withString("from", "homePage")
                .navigation()
    }
}
