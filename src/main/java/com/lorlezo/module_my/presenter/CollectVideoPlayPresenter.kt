/*
 * Plays a collected video and keeps its player settings, collect state, download state and saved
 * progress in step. refresh reads the video JSON and app id and type from the launching intent,
 * then hands the video to changePlayVideo. changePlayVideo fills the global PlayParameter flags
 * and either plays a finished local download or fetches STS credentials through getVidSts for
 * online play. It sets videoDetails, which doCollect, the progress methods, addRecord and
 * goToNotes all read, so refresh must run before any of them. Network calls subscribe on the io
 * scheduler and report back on the main thread, and progress is stored per user and media id in
 * the local database.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import com.aliyun.player.source.VidSts
import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.aliyunplayer.videoChace.M3u8Server
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.CoursePlayHistoryBean
import com.lorlezo.lib_model.bean.course.ItemCollectVideo
import com.lorlezo.lib_model.bean.course.VideoSpeedOfProgressBean
import com.lorlezo.lib_model.greendao.gen.VideoCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.VideoSpeedOfProgressBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.IMModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.DesUtil
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.CollectVideoPlayContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class CollectVideoPlayPresenter : BasePresenter<CollectVideoPlayContract.View>(),
    CollectVideoPlayContract.Presenter {

    var mModel: IMModel = AllModelSingleton.getIMModel()
    lateinit var mIntent: Intent
    /**
     * Being lateinit, reading this before refresh or changePlayVideo has set it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoDetails: ItemCollectVideo

    private lateinit var mVidSts: VidSts
    /**
     * Falls back to an empty string when the intent extra is missing, and is sent with every
     * server request below.
     */
    var appId: String = ""
    var appType: String = ""
    override fun refresh() {
        mIntent = getMView().getIntent()
        val gson = Gson()
        videoDetails = gson.fromJson(
            mIntent.getStringExtra("videoDetails"),
            object : TypeToken<ItemCollectVideo>() {}.type
        )
        //app的id
        appId = mIntent.getStringExtra("app_id") ?: ""
        //app的类型
        appType = mIntent.getStringExtra("app_type") ?: ""
        changePlayVideo(videoDetails)
    }

    override fun changePlayVideo(itemVideo: ItemCollectVideo) {
        // The view is told a new video is starting before any PlayParameter flag for that video
        // changes.
        getMView().playNextPro()
        this.videoDetails = itemVideo
        // Stores the last played video as JSON under "videoPlayHistory"; each !! throws
        // NullPointerException if that id field is null.
        SharedPreferencesUtil.getInstance().putValue("videoPlayHistory", Gson().toJson(CoursePlayHistoryBean(itemVideo.id!!,itemVideo.cate_id!!,itemVideo.category_id!!,itemVideo.lesson_id!!)))
        // Cleared on every switch, because only the finished-download branch below plays from
        // local storage.
        PlayParameter.IS_FROM_LOCAL = false
        if ("1" == itemVideo.is_ad) {
            //广告视频
            PlayParameter.IS_VIDEO = true
            // The ad video address arrives encrypted and is decrypted with DesUtil before the
            // player reads it.
            PlayParameter.ADV_VIDEO_URL = DesUtil.decode(
                "DES_KEY_PLACEHOLDER",
                itemVideo.ad_web_url
            )
        } else {
            //正常视频
            PlayParameter.IS_VIDEO = false

        }
        //根据跑马灯的开关确定是不是显示跑马灯
        if ("0" == itemVideo.is_horse) {
            //跑马灯不显示
            PlayParameter.IS_MARQUEE = false
            // Only "0" hides the marquee; any other value of is_horse, null included, shows the
            // horse text followed by the user id.
            getMView().setMarqueeText("")
        } else {
            //跑马灯显示
            PlayParameter.IS_MARQUEE = true
            getMView().setMarqueeText(itemVideo.horse + " " + UserUtils.getUserID())
        }
        if (itemVideo.new_ad_img_url.isNullOrEmpty()) {
            //没有广告图片
            PlayParameter.IS_PICTRUE = false
        } else {
            //设置的广告图片
            PlayParameter.IS_PICTRUE = true
            PlayParameter.ADV_PICTURE_URL = itemVideo.new_ad_img_url
        }
        //广告链接
        if (itemVideo.and_ad_url.isNullOrEmpty()) {
            // Without an ad link the type becomes "-1" and the URL empty, so no value from a
            // previous video carries over.
            PlayParameter.ADV_TYPE = "-1"
            PlayParameter.ADV_URL = ""
        } else {
            PlayParameter.ADV_TYPE = itemVideo.new_ad_type
            PlayParameter.ADV_URL = itemVideo.and_ad_url
        }
        // Only "0" counts as not collected; any other value shows the collected state.
        if ("0" == itemVideo.is_coll) {
            getMView().setCollectStateNo()
        } else {
            getMView().setCollectStateYes()
        }
        getMView().showVideoTitle(itemVideo.title!!)
        // Looks up the cache row for this user, chapter, media id and course type "1"; greenDAO's
        // unique returns null when nothing matches and throws if several rows match.
        val videoCacheBean = SqLiteHelper.getVideoCacheBeanDao().queryBuilder()
            .where(
                VideoCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                VideoCacheBeanDao.Properties.Parent_chapter_id.eq(itemVideo.cate_id),
                VideoCacheBeanDao.Properties.Media_id.eq(itemVideo.id!!.toLong()),
                VideoCacheBeanDao.Properties.Course_type.eq("1")
            )
            .unique()
        if (videoCacheBean != null) {
            // A cache row marks the video as downloaded even when the download is unfinished and
            // playback still goes online.
            getMView().downStateYes()
            val filePath = AppTypeUtil.getVideoDownLoadPath() + "/" + videoCacheBean.getMedia_id()
            // Plays locally only when the row is marked done and its folder exists under the
            // download path; otherwise it streams.
            if ("1" == videoCacheBean.getIs_done() && FileUtils.isDir(filePath)) {
                // The ad video flag is turned off so the local file plays without it.
                PlayParameter.IS_VIDEO = false
                M3u8Server.finish()
                getMView().playLocalVideo(itemVideo.id!!)
            } else {
                getVidSts(itemVideo.aliyun_id!!)
            }
        } else {
            getMView().downStateNo()
            getVidSts(itemVideo.aliyun_id!!)
        }
        // The play count is reported on every switch, whether the video plays locally or online.
        addVideoPlayNum(itemVideo)
    }


    @SuppressLint("CheckResult")
    override fun getVidSts(videoId: String) {
        // Errors are swallowed, so a failed credential request leaves nothing playing and shows
        // nothing to the user.
        mModel.getVidSts().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                // A fresh VidSts pairs the video id with the temporary key id, token and secret
                // from the response.
                mVidSts = VidSts()
                mVidSts.setVid(videoId)
                mVidSts.setAccessKeyId(it.credentials.accessKeyId)
                mVidSts.setSecurityToken(it.credentials.securityToken)
                mVidSts.setAccessKeySecret(it.credentials.accessKeySecret)
                //视频在线播放
                getMView().playVideoByVidSts(mVidSts)
            }, {

            })
    }

    @SuppressLint("CheckResult")
    override fun doCollect() {
        getMView().showWaitDialog("加载中")
        // Collecting and uncollecting use the same request; on success the local is_coll flips
        // between "0" and "1" and the view follows, and on error only the dialog closes.
        mModel.cancelCollectVideo(
            videoDetails.id!!,
            videoDetails.cate_id!!, appId, appType
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                getMView().hideDialog()
                if ("0" == videoDetails.is_coll) {
                    videoDetails.is_coll = "1"
                    getMView().setCollectStateYes()
                } else {
                    videoDetails.is_coll = "0"
                    getMView().setCollectStateNo()
                }
            }, {
                getMView().hideDialog()
            })
    }

    /**
     * 将当前播放进度存入数据库
     */
    override fun addSpeedProgressToDb(
        currentPosition: Int,
        totalPosition: Int
    ) {
        // Requiring both values to be positive avoids dividing by zero; for example 30000 of
        // 120000 gives progress 25.
        if (currentPosition > 0 && totalPosition > 0) {
            videoDetails.speedOfProgress = (currentPosition * 100) / totalPosition
            val videoSpeedOfProgressBean = VideoSpeedOfProgressBean()
            videoSpeedOfProgressBean.setBig_user_id(UserUtils.getBigUserID())
            videoSpeedOfProgressBean.setMedia_id(videoDetails.id!!.toLong())
            videoSpeedOfProgressBean.setProgress(videoDetails.speedOfProgress!!)
            videoSpeedOfProgressBean.setCate_id(videoDetails.cate_id!!.toInt())
            videoSpeedOfProgressBean.setCurrent_progress(currentPosition.toLong())
            videoSpeedOfProgressBean.setCourse_type("1")
            // Writes the row inside a transaction, inserting it or replacing the one already
            // stored.
            SqLiteHelper.getVideoSpeedOfProgressDao().insertOrReplaceInTx(
                videoSpeedOfProgressBean
            )
        }
    }

    override fun seekToHistoryPosition(duration: Int) {
        val videoSpeedOfProgressBean = SqLiteHelper.getVideoSpeedOfProgressDao().queryBuilder()
            .where(
                VideoSpeedOfProgressBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                VideoSpeedOfProgressBeanDao.Properties.Course_type.eq("1"),
                VideoSpeedOfProgressBeanDao.Properties.Media_id.eq(videoDetails.id)
            ).unique()
        if (videoSpeedOfProgressBean != null && duration > 0) {
            // Resumes only for progress from 1 to 98; 0 or 99 and above start the video from the
            // beginning.
            if (videoSpeedOfProgressBean.getProgress() > 0 && videoSpeedOfProgressBean.getProgress() < 99) {
                // The exact saved position is used when it lies in [1, duration); otherwise the
                // percentage is applied, for example 25 of 200000 seeks to 50000.
                if (1L <= videoSpeedOfProgressBean.getCurrent_progress() && duration > videoSpeedOfProgressBean.getCurrent_progress()) {
                    getMView().seekToPosition(videoSpeedOfProgressBean.getCurrent_progress().toInt())
                } else {
                    getMView().seekToPosition(videoSpeedOfProgressBean.getProgress() * duration / 100)
                }
            }
        }
    }

    override fun getNowMediaId(): String {
        // Calling toString on a null id yields the text "null" rather than throwing.
        return videoDetails.id.toString()
    }

    @SuppressLint("CheckResult")
    override fun addRecord() {
        val userId = UserUtils.getUserID()
        val videoId = videoDetails.id!!
        // Only videos with big_class "1" send their chapter id; all others send "0".
        val chapterId = if (videoDetails.big_class == "1") {
            videoDetails.cate_id
        } else {
            "0"
        }
        // The record is sent with the fixed values "1" and "vod".
        mModel.sendRecord(userId, videoId, "1", "vod", chapterId, appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The history refresh event is posted on success and on failure alike.
                EventBus.getDefault().post("update_video_history")
            }, {
                //防止历史记录上传失败发送刷新页面的消息
                EventBus.getDefault().post("update_video_history")
            })
    }

    @SuppressLint("CheckResult")
    override fun addVideoPlayNum(itemVideo: ItemCollectVideo) {
        // Both results are ignored; the count is sent without any feedback.
        mModel.addPlayVideoNum(itemVideo.id!!, appId, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, {

            })
    }

    override fun goToNotes() {
        // No note screen opens when the video id is null or empty.
        if (!TextUtils.isEmpty(videoDetails.id)) {
            ARouterUtils.goToQuestionNoteActivity(videoDetails.id ?: "", "", "", "", "course", "0", appId, appType)
        }
    }
}
