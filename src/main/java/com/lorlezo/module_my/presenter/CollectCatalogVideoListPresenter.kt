/*
 * Loads a collected video, the list around it and its position from the view's Intent, then drives
 * playback and download requests back to the view. refresh() must run first: it sets the lateinit
 * fields, and every other method reads them. playNext() and changePlay() both update position and
 * videoDetailsBean, so later steps start from whichever item was chosen last. goToDownVideo()
 * turns the current item into a single VideoCacheBean, which it passes to the view.
 */
package com.lorlezo.module_my.presenter

import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemCollectVideo
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.CollectCatalogVideoListContract
import java.util.ArrayList

class CollectCatalogVideoListPresenter : BasePresenter<CollectCatalogVideoListContract.View>(), CollectCatalogVideoListContract.Presenter {

    lateinit var mIntent: Intent
    lateinit var oneList: ArrayList<ItemCollectVideo>
    lateinit var videoDetailsBean: ItemCollectVideo
    /**
     * Stays -1 when the Intent has no "position" extra.
     */
    var position = -1
    var appId = ""
    var appType = ""
    override fun refresh() {
        mIntent = mView.getIntent()
        videoDetailsBean = Gson().fromJson<ItemCollectVideo>(mIntent.getStringExtra("videoDetails"),
                object : TypeToken<ItemCollectVideo>() {

                }.type)
        oneList = Gson().fromJson<ArrayList<ItemCollectVideo>>(mIntent.getStringExtra("json"),
                object : TypeToken<ArrayList<ItemCollectVideo>>() {

                }.type)
        position = mIntent.getIntExtra("position", -1)
        appId = mIntent.getStringExtra("app_id") ?: ""
        appType = mIntent.getStringExtra("app_type") ?: ""
        // The !! throws if the parsed video has no id.
        mView.showOneVideo(oneList, position, videoDetailsBean.id!!)
    }

    override fun playNext() {
        // Moves forward only while a later index exists. With size 3, position 1 becomes 2 and
        // plays that item, but at position 2 only the toast is shown. A position of -1 advances to
        // index 0.
        val hasNext = if (position < oneList.size - 1) {
            position++
            videoDetailsBean = oneList[position]
            true
        } else {
            false
        }
        if (hasNext) {
            mView.changePlayVideo(videoDetailsBean)
        } else {
            ToastUtils.showShort("已经是最后一个")
        }
    }


    override fun goToDownVideo() {
        val videos = ArrayList<VideoCacheBean>()
        val video = VideoCacheBean().apply {
            big_user_id = UserUtils.getBigUserID()
            media_id = videoDetailsBean.id!!.toLong()
            parent_chapter_id = videoDetailsBean.cate_id
            is_chapter = videoDetailsBean.is_chapter
            // The big_class flag picks which ids fill the two levels: "1" uses b_cate_id and
            // category_id, anything else uses category_id and lesson_id. A second-level id is set
            // only when is_chapter is "2".
            if (videoDetailsBean.big_class == "1"){
                chapter_id = videoDetailsBean.b_cate_id
                second_id = if (is_chapter == "2") videoDetailsBean.category_id else ""
            }else{
                chapter_id = videoDetailsBean.category_id
                second_id = if (is_chapter == "2") videoDetailsBean.lesson_id else ""
            }
            parent_chapter_name = videoDetailsBean.cate_name
            chapter_name = videoDetailsBean.category_name
            second_title = if (is_chapter == "2") videoDetailsBean.lesson_name else ""
            media_name = videoDetailsBean.title
            media_url = videoDetailsBean.download_url
            current_progress = "0"
            is_done = "0"
            download_state = "2"
            img_url = videoDetailsBean.thumb
            down_time = TimeUtil.currentTimeMillis()
            media_total_time = videoDetailsBean.duration
            media_teacher = videoDetailsBean.teacher
            play_num = videoDetailsBean.play_num
            ti_ku_type = appType
            is_horse = videoDetailsBean.is_horse
            horse = videoDetailsBean.horse
            course_type = "1"
        }
        // A non-empty chat_id above zero marks the item as live. A non-numeric chat_id makes
        // toInt() throw. Without a chat_id, play_type "1" decides instead.
        if (!TextUtils.isEmpty(videoDetailsBean.chat_id)
                && videoDetailsBean.chat_id.toInt() > 0) {
            video.is_live = "1"
        } else {
            video.is_live = if (videoDetailsBean.play_type == "1") "1" else "0"
        }
        videos.add(video)
        mView.showVideoDown(videos)
    }

    /**
     * Keeps position in step with the chosen item, so a later playNext() continues from it.
     */
    override fun changePlay(position: Int, item: ItemCollectVideo) {
        this.position = position
        videoDetailsBean = item
        mView.changePlayVideo(videoDetailsBean)
    }

}
