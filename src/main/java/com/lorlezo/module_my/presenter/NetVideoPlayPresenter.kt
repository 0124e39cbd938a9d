/*
 * Drives the screen that plays course videos streamed over the network. refresh reads the
 * launching Intent's extras, rebuilds the video bean from JSON and passes it to changePlayVideo,
 * which the view can also call directly to switch lessons. changePlayVideo writes each video's ad,
 * marquee and picture settings into the shared static PlayParameter and stores the app id and type
 * in TiKuOnLineHelper. It then either plays a finished local download or fetches STS credentials
 * through getVidSts. The fields videoDetails, cate_id, app_id and app_type are read by the later
 * collect, notes, progress and record calls, so refresh must run before any of them touches the
 * lateinit videoDetails.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import com.aliyun.player.source.VidSts
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.aliyunplayer.videoChace.M3u8Server
import com.lorlezo.lib_model.Event.VideoCollectEvent
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.CoursePlayHistoryBean
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.VideoSpeedOfProgressBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.VideoSpeedOfProgressBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.DesUtil
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.NetVideoPlayContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class NetVideoPlayPresenter : BasePresenter<NetVideoPlayContract.View>(), NetVideoPlayContract.Presenter{
    var mModel: IMModel = AllModelSingleton.getIMModel()
    lateinit var videoDetails: ItemVideoDetailsBean
    private lateinit var mVidSts: VidSts
    /**
     * Stays -1 when the extra is missing; it filters the local cache query by chapter and is sent
     * to the server as a string.
     */
    var cate_id = -1
    var cate_name = ""
    lateinit var mIntent: Intent
    var isShop = false
    var app_id = ""
    var app_type = ""
    override fun refresh() {
        mIntent = mView.getIntent()
        cate_id = mIntent.getIntExtra("cate_id", -1)
        cate_name = mIntent.getStringExtra("cate_name") ?: ""
        isShop = mIntent.getBooleanExtra("is_shop", false)
        // These Intent values are only defaults, because changePlayVideo replaces them when the
        // item carries its own app id and type.
        app_id = mIntent.getStringExtra("app_id")?.detailAppId()?:""
        app_type = mIntent.getStringExtra("app_type")?.detailAppType()?:""
        var json = mIntent.getStringExtra("videoDetails")
        var gson = Gson()
        // The anonymous TypeToken subclass keeps the generic type so Gson can build an
        // ItemVideoDetailsBean from the "videoDetails" extra.
        videoDetails = gson.fromJson<ItemVideoDetailsBean>(json, object : TypeToken<ItemVideoDetailsBean>() {


        }.type)
        changePlayVideo(videoDetails)

    }

    override fun changePlayVideo(itemVideo: ItemVideoDetailsBean) {
        mView.playNextPro()
        videoDetails = itemVideo
        // Saved as JSON under "videoPlayHistory" on every switch, so only the most recent video is
        // kept.
        var bean  = CoursePlayHistoryBean(itemVideo.id, itemVideo.cate_id, itemVideo.category_id, itemVideo.lesson_id)
        // Both values must be non-empty; otherwise app_id and app_type keep the values from the
        // Intent or from the previous video.
        if(!TextUtils.isEmpty(itemVideo.app_id)&&!TextUtils.isEmpty(itemVideo.app_type)) {
            app_id = itemVideo.app_id
            app_type = itemVideo.app_type
        }
        TiKuOnLineHelper.setCurrentCourseAppId(app_id)
        TiKuOnLineHelper.setCurrentPayAppId(app_id)
        TiKuOnLineHelper.setCurrentCourseAppType(app_type)
        TiKuOnLineHelper.setCurrentPayAppType(app_type)

        SharedPreferencesUtil.getInstance().putValue("videoPlayHistory", Gson().toJson(bean))
        // PlayParameter is global, so IS_VIDEO, IS_MARQUEE, IS_PICTRUE and ADV_TYPE are set in
        // both branches below, and the previous video's settings never carry over.
        PlayParameter.IS_FROM_LOCAL = false
        if(itemVideo.is_ad=="1"&&!TextUtils.isEmpty(itemVideo.ad_web_url)){
            PlayParameter.IS_VIDEO = true
            // The ad video URL arrives encoded and is decoded here before the player reads it.
            PlayParameter.ADV_VIDEO_URL = DesUtil.decode("o0o0oo00o0o0oo00", itemVideo.ad_web_url)
        }else{
            PlayParameter.IS_VIDEO = false
        }

        // Any value other than "0", null included, turns the marquee on and shows the horse text
        // followed by the user id.
        if(itemVideo.is_horse=="0"){
            PlayParameter.IS_MARQUEE = false
            mView.setMarqueeText("")
        }else{
            PlayParameter.IS_MARQUEE = true
            mView.setMarqueeText(itemVideo.horse+" "+UserUtils.getUserID())
        }

        if(itemVideo.new_ad_img_url.isNullOrEmpty()){
            PlayParameter.IS_PICTRUE = false
            PlayParameter.ADV_PICTURE_URL = ""
        }else{
            PlayParameter.IS_PICTRUE = true
            PlayParameter.ADV_PICTURE_URL = itemVideo.new_ad_img_url
        }
        // The check uses and_ad_url, but the type is copied from new_ad_type; "-1" marks the case
        // with no ad.
        if(itemVideo.and_ad_url.isNullOrEmpty()){
            PlayParameter.ADV_TYPE = "-1"
            PlayParameter.ADV_URL = ""
        }else{
            PlayParameter.ADV_TYPE = itemVideo.new_ad_type
            PlayParameter.ADV_URL = itemVideo.and_ad_url
        }

        // Any value other than "0" counts as collected, and doCollect relies on the same rule.
        if(itemVideo.is_coll == "0"){
            mView.setCollectStateNo()
        }else{
            mView.setCollectStateYes()
        }
        mView.showVideoTitle(itemVideo.title)
        if(itemVideo.is_lecture == "1"){
        }

        //查询本地是否已缓存该视频
        var query = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
        // Matches on the presenter's cate_id rather than the item's own, so a stale cate_id misses
        // the cache; toLong throws on a non-numeric id.
        val completedTaskBeans = query.where(VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                VideoCacheBeanDao.Properties.Parent_chapter_id.eq(cate_id.toString()),
                VideoCacheBeanDao.Properties.Media_id.eq(videoDetails.id.toLong()),
                VideoCacheBeanDao.Properties.Course_type.eq("1")).list()
        if (completedTaskBeans != null && completedTaskBeans.size > 0) {
            mView.downStateYes()
            // Only the first match is used, and local play needs both is_done "1" and the media's
            // directory on disk; otherwise the video is streamed.
            if(completedTaskBeans[0].is_done == "1"){
                if (FileUtils.isDir("${AppTypeUtil.getVideoDownLoadPath()}/${completedTaskBeans[0].media_id}")) {
                    // The ad video is switched off and M3u8Server is finished before local
                    // playback starts.
                    PlayParameter.IS_VIDEO = false
                    M3u8Server.finish()
                    mView.playLocalVideo(itemVideo.id)
                }else{
                    getVidSts(itemVideo.aliyun_id)
                }
            }else{
                getVidSts(itemVideo.aliyun_id)
            }
        } else {
            mView.downStateNo()
            getVidSts(itemVideo.aliyun_id)
        }
        //视频的观看次数
        addVideoPlayNum(videoDetails)
    }

    @SuppressLint("CheckResult")
    override fun getVidSts(videoId: String) {
        // Fresh credentials are fetched on every call and a new VidSts is built from them; on
        // failure the user only sees a toast and nothing plays.
        mModel.getVidSts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bean ->
                    mVidSts = VidSts()
                    mVidSts.vid = videoId
                    mVidSts.accessKeyId = bean.credentials.accessKeyId
                    mVidSts.securityToken = bean.credentials.securityToken
                    mVidSts.accessKeySecret = bean.credentials.accessKeySecret
                    mView.playVideoByVidSts(mVidSts)
                },{
                    ToastUtils.showShort("获取视频链接失败")
                })
    }

    @SuppressLint("CheckResult")
    override fun doCollect() {
        mView.showWaitDialog("加载中")
        // The same request is sent whatever the current state; the local is_coll flag flips, and
        // the event carries the new state, only after the call succeeds.
        mModel.cancelCollectVideo(videoDetails.id, cate_id.toString(), app_id, app_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    if (videoDetails.is_coll == "0") {
                        videoDetails.is_coll = "1"
                        mView.setCollectStateYes()
                        EventBus.getDefault().post(VideoCollectEvent(videoDetails.id,true))
                    } else {
                        videoDetails.is_coll = "0"
                        mView.setCollectStateNo()
                        EventBus.getDefault().post(VideoCollectEvent(videoDetails.id,false))
                    }

                },{
                    mView.hideDialog()
                })
    }

    override fun goToNotes() {
        // The note screen opens only when the current video has an id.
        if(!TextUtils.isEmpty(videoDetails.id)) {
            ARouterUtils.goToQuestionNoteActivity(videoDetails.id, "", "", "", "course", "0",
                    app_id,app_type)
        }
    }

    override fun addSpeedProgressToDb(currentPosition: Int, totalPosition: Int) {
        if (currentPosition > 0 && totalPosition > 0) {
            // Integer percent, for example 45000 of 60000 gives 75; both values must be positive,
            // or nothing is saved.
            videoDetails.speedOfProgress = currentPosition * 100 / totalPosition
            val oneBean = VideoSpeedOfProgressBean()
            oneBean.media_id = videoDetails.id.toLong()
            oneBean.big_user_id = UserUtils.getBigUserID()
            oneBean.progress = videoDetails.speedOfProgress
            oneBean.course_type = "1"
            oneBean.cate_id = cate_id
            oneBean.current_progress = currentPosition.toLong()
            oneBean.big_user_id = UserUtils.getBigUserID()
            // The write runs in a transaction and replaces any row that has the same key.
            SqLiteHelper.getVideoSpeedOfProgressDao().insertOrReplaceInTx(oneBean)
        }
    }

    override fun seekToHistoryPosition(duration: Int) {
        val query = SqLiteHelper.getVideoSpeedOfProgressDao().queryBuilder()
        // unique() expects at most one row per user, media and course type.
        val bean = query.where(VideoSpeedOfProgressBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                VideoSpeedOfProgressBeanDao.Properties.Media_id.eq(videoDetails.id),
                VideoSpeedOfProgressBeanDao.Properties.Course_type.eq("1")).unique()
        // Resumes only when the stored progress is between 1 and 98 percent; 99 or more counts as
        // finished and playback starts from the beginning.
        if (bean != null && duration > 0 && bean.progress > 0&&bean.progress<99) {
            // The exact saved position is preferred when it lies inside the duration; otherwise
            // the percent is scaled, for example 40 of 300000 gives 120000.
            if (1 <= bean.current_progress && duration > bean.current_progress) {
                mView.seekToPosition(bean.current_progress.toInt())
            } else {
                mView.seekToPosition(bean.progress * duration / 100)
            }
        }
    }

    /**
     * Throws if read before refresh has set videoDetails.
     */
    override val nowMediaId: String get() {
        return videoDetails.id
    }

    @SuppressLint("CheckResult")
    override fun addRecord(playType: String?) {

        // Type "3" for shop videos and "2" otherwise; cate_id is sent only when playType is "2",
        // and "0" is sent in its place otherwise.
        val typeID = if(isShop)"3" else "2"
        var userIDByAppId = UserUtils.getUserIDByAppId(app_id)
        mModel.sendRecord(userIDByAppId, videoDetails.id, typeID, "vod",
                if(playType == "2") cate_id.toString() else "0", app_id, app_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Both outcomes post the same event, so the history list refreshes even when
                    // sending fails.
                    EventBus.getDefault().post("update_video_history")
                }, {
                    EventBus.getDefault().post("update_video_history")
                })

    }

    @SuppressLint("CheckResult")
    override fun addVideoPlayNum(itemVideo: ItemVideoDetailsBean){
        // The play count is sent on every call, and its result and errors are ignored.
        mModel.addPlayVideoNum(itemVideo.id, app_id, app_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({},{})
        // is_watch is set before the request is sent, so a failed request is not repeated for this
        // bean.
        if(itemVideo.is_watch!="1") {
            itemVideo.is_watch = "1"
            mModel.addUserWatchVod(itemVideo.cate_id, itemVideo.category_id,itemVideo.lesson_id,itemVideo.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({},{})
        }
    }
}
