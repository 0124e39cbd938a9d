/*
 * Ties a local video screen to its presenter: the view plays a UrlSource, seeks and shows marquee
 * text, and the presenter restores and saves progress and supplies the media id.
 */
package com.lorlezo.module_my.contract

import android.content.Intent
import com.aliyun.player.source.UrlSource
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface LocalVideoPlayContract {

    interface View : IBaseView {
        /**
         * Gives the presenter the launching Intent through the view interface, so the presenter
         * needs no direct reference to the screen.
         */
        fun getIntent():Intent
        /**
         * 播放本地视频
         */
        fun playLocalVideo(urlSource: UrlSource)
        /**
         * 设置进度
         */
        fun seekToPosition(position:Int)

        fun setMarqueeText(text: String)
    }


    interface Presenter : IPresenter<View> {
        /**
         * 播放本地视频已播放记录
         */
        fun seekToHistoryPosition(duration: Int)

        /**
         * 保存播放信息
         */
        fun addSpeedProgressToDb(currentPosition: Int, totalPosition: Int)
        /**
         * 获取视频id
         */
        fun getMediaId():String
    }
}
