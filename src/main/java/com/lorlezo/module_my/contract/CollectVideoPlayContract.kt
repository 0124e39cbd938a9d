/*
 * Connects a video player view with a presenter that chooses what to play, tracks collecting and
 * downloading, and records progress. The view supplies the Intent and takes commands: play by
 * VidSts or by local media id, seek, move to the next item, and switch the collect and download
 * indicators. The presenter reports the current media id and otherwise returns nothing.
 */
package com.lorlezo.module_my.contract

import android.content.Intent

import com.aliyun.player.source.VidSts
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemCollectVideo

interface CollectVideoPlayContract {

    interface View : IBaseView {
        fun getIntent(): Intent
        fun showVideoTitle(title: String)
        fun setMarqueeText(text: String)
        fun playNextPro()
        fun seekToPosition(position: Int)
        /**
         * This and playLocalVideo are the two playback paths. The first takes a player VidSts
         * source, the second a plain media id string.
         */
        fun playVideoByVidSts(vidSts: VidSts)
        fun playLocalVideo(mediaId: String)
        /**
         * Collect and download states each have a separate yes and a no method rather than a
         * Boolean parameter.
         */
        fun setCollectStateYes()
        fun setCollectStateNo()
        fun downStateYes()
        fun downStateNo()
    }

    interface Presenter : IPresenter<View>{
        fun getNowMediaId(): String
        fun doCollect()
        fun addVideoPlayNum(itemVideo: ItemCollectVideo)
        fun addRecord()
        /**
         * Takes the current and total positions as Ints in that order.
         */
        fun addSpeedProgressToDb(currentPosition: Int, totalPosition: Int)
        /**
         * Returns nothing. playVideoByVidSts is this contract's only method that accepts a VidSts.
         */
        fun getVidSts(videoId: String)
        fun changePlayVideo(itemVideo: ItemCollectVideo)
        fun seekToHistoryPosition(duration: Int)
        fun goToNotes()
    }
}
