/*
 * Prepares offline playback of a downloaded video and saves how far it was watched. refresh reads
 * the launching Intent, parses the video details, sets the shared PlayParameter flags and gives
 * the player a URL to the stored playlist. seekToHistoryPosition and addSpeedProgressToDb read and
 * write one progress row keyed by big user id, media id and course type "1". refresh must run
 * before the other methods, because videoDetails is lateinit and they all read it.
 */
package com.lorlezo.module_my.presenter

import android.content.Intent
import com.aliyun.player.source.UrlSource
import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.aliyunplayer.constants.PlayParameter
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean
import com.lorlezo.lib_model.bean.course.VideoSpeedOfProgressBean
import com.lorlezo.lib_model.greendao.gen.VideoSpeedOfProgressBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.util.AppTypeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.LocalVideoPlayContract

class LocalVideoPlayPresenter : BasePresenter<LocalVideoPlayContract.View>(), LocalVideoPlayContract.Presenter {

    /**
     * Read from the "type" Intent extra and left at -1 when that extra is absent.
     */
    var type = -1
    private lateinit var videoDetails: ItemVideoDetailsBean
    lateinit var mIntent: Intent
    override fun refresh() {
        mIntent = getMView().getIntent()
        type = mIntent.getIntExtra("type", -1)
        val gson = Gson()
        // The details arrive as a JSON string in the "videoDetails" extra, and every later method
        // reads this object.
        videoDetails = gson.fromJson<ItemVideoDetailsBean>(mIntent.getStringExtra("videoDetails"), object : TypeToken<ItemVideoDetailsBean>() {}.type)
        PlayParameter.IS_FROM_LOCAL = true
        PlayParameter.IS_VIDEO = false
        PlayParameter.IS_BARRAGE = false
        // An is_horse value other than "0" turns the marquee on with the horse text, a space and
        // the user id. The value "0" turns it off and clears the text.
        if (videoDetails.is_horse .equals("0")) {
            PlayParameter.IS_MARQUEE = false
            mView.setMarqueeText("")
        } else {
            PlayParameter.IS_MARQUEE = true
            mView.setMarqueeText(videoDetails.horse + " " + UserUtils.getUserID())
        }
        // Downloads live in a folder named after the video id, with the playlist inside it named
        // <id>.m3u8.
        val locatePath = AppTypeUtil.getVideoDownLoadPath() + "/" + videoDetails.id
        // When the folder is missing, nothing is played and the view gets no call.
        if (FileUtils.isFileExists(locatePath)) {
            val urlSource = String.format("http://127.0.0.1:%d/%s", 30045, "$locatePath/${videoDetails.id}.m3u8")
            val source = UrlSource()
            source.uri = urlSource
            mView.playLocalVideo(source)
        }
    }


    override fun getMediaId() = videoDetails.id


    override fun seekToHistoryPosition(duration:Int) {
        val allQuery = SqLiteHelper.getVideoSpeedOfProgressDao().queryBuilder().where(
            VideoSpeedOfProgressBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
            VideoSpeedOfProgressBeanDao.Properties.Media_id.eq(videoDetails.id),
            VideoSpeedOfProgressBeanDao.Properties.Course_type.eq("1")
        ).unique()
        allQuery?.let {
            // No seek happens without a known duration, or when saved progress is 0 or 99 and
            // above, so playback starts from the beginning.
            if (duration > 0 && allQuery.getProgress() > 0 && allQuery.getProgress() < 99){
                // The exact saved position is preferred when it lies between 1 and the duration.
                if (allQuery.getCurrent_progress() >= 1 && duration > allQuery.getCurrent_progress()){
                    mView.seekToPosition(allQuery.getCurrent_progress().toInt())
                }else{
                    // Otherwise the seek uses the percentage: progress 40 with a duration of
                    // 600000 seeks to 240000.
                    mView.seekToPosition((allQuery.getProgress() * duration) / 100)
                }
            }
        }

    }

    override fun addSpeedProgressToDb(currentPosition: Int, totalPosition:Int) {
        if (currentPosition > 0 &&  totalPosition>0){
            // This is an integer percentage, so position 30000 of total 120000 gives 25. A zero
            // position or total skips the save.
            videoDetails.speedOfProgress = ((currentPosition * 100) / totalPosition)

            val speedOfProgressBean = VideoSpeedOfProgressBean()
            speedOfProgressBean.media_id = videoDetails.id.toLong()
            speedOfProgressBean.big_user_id = UserUtils.getBigUserID()
            speedOfProgressBean.progress = videoDetails.speedOfProgress
            speedOfProgressBean.cate_id = videoDetails.cate_id.toInt()
            speedOfProgressBean.current_progress = currentPosition.toLong()
            // This matches the course type that seekToHistoryPosition filters on, so the row
            // written here is the one read back.
            speedOfProgressBean.course_type = "1"
            //添加进度到数据库
            SqLiteHelper.getVideoSpeedOfProgressDao().insertOrReplaceInTx(speedOfProgressBean)
        }
    }

}
