/*
 * Pairs an audio player screen with its presenter. The presenter reads the launching Intent
 * through the view and tells it the title, whether the audio is local, an icon, cached downloads,
 * the collect state and the URL to play. It also steps to previous or next, counts plays, saves
 * progress and starts collecting or downloading.
 */
package com.lorlezo.module_my.contract

import android.content.Intent
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.bean.course.VideoCacheBean
import java.util.ArrayList

interface NetAudioPlayContract {

    interface View : IBaseView {
        fun showTitle(title: String)

        fun isLocalAudio(isLocal: Boolean)

        fun getIntent(): Intent

        fun showArrowIcon(icon: String)

        fun showDownInService(list: ArrayList<VideoCacheBean>)

        fun showCollect(isCollect: Boolean)

        fun playAudio(url: String)

        /**
         * isSeek travels with the progress so the view can tell a real seek from a plain progress
         * update.
         */
        fun seekToProgress(progress: Int, isSeek: Boolean)
    }


    interface Presenter : IPresenter<View> {

        /**
         * Receives both the current and the total position, so the stored record can relate
         * progress to length.
         */
        fun addSpeedProgressToDb(currentPosition: Int, totalPosition: Int)

        /**
         * 播放上一个
         */
        fun playPrevious()

        /**
         * 播放下一个
         */
        fun playNext()

        /**
         * 增加音频播放次数
         */
        fun addPlayAudioNum(audioDetails: ItemAudioDetailsBean)

        /**
         * Takes no argument; the view offers showDownInService for showing a list of cached items.
         */
        fun getDownState()

        /**
         * 判断是否需要进行进度控制
         */
        fun isNeedToSeek(max: Int)

        /**
         * Takes no argument; the view has showCollect for showing the collected state.
         */
        fun collectAudio()

        fun goToDownAudio()
    }
}
