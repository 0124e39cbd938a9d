/*
 * Pairs a video-playback View with a presenter typed to it through IPresenter, splitting playback,
 * seeking, collect and download state, and video switching between the two. The View has two ways
 * to start playback, a VidSts source or a local media string, plus yes/no setters for collect and
 * download state.
 */
package com.lorlezo.module_my.contract

import android.content.Intent
import com.aliyun.player.source.VidSts
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoDetailsBean

/**
 * Description:VideoPlayContract
 */
interface NetVideoPlayContract {
    interface View : IBaseView {
        fun getIntent(): Intent
        fun showVideoTitle(title: String)
        fun setCollectStateYes()
        fun setCollectStateNo()
        fun playVideoByVidSts(vidSts: VidSts)
        fun playLocalVideo(media: String)
        fun seekToPosition(position: Int)
        fun setMarqueeText(text: String)
        fun hideTutorialTab()
        fun playNextPro()
        fun downStateYes()
        fun downStateNo()
        fun changePlayVideo(videoDetails: ItemVideoDetailsBean)
    }

    interface Presenter : IPresenter<View> {
        /**
         * Read-only to callers. A val in an interface can still return a different value on each
         * read.
         */
        val nowMediaId: String
        fun doCollect()
        fun getVidSts(videoId: String)
        fun seekToHistoryPosition(duration: Int)
        fun addVideoPlayNum(itemVideo: ItemVideoDetailsBean)
        fun addSpeedProgressToDb(currentPosition: Int, totalPosition: Int)
        fun changePlayVideo(itemVideo: ItemVideoDetailsBean)
        fun addRecord(playType: String?)
        fun goToNotes()
    }
}
