/*
 * Turns the Aliyun player's play-button state into a COURSE_BUY_VIDEO_LIST_WEB_RECIVE_PLAY_STATE
 * event, which CourseBuyVideoListWebFragment turns into a setPlayerState call on the web page.
 */
package com.lorlezo.module_course.fragment

import com.blankj.utilcode.util.LogUtils
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView
import com.lorlezo.lib_model.Event.EventEnum
import org.greenrobot.eventbus.EventBus

//播放状态的回调
object CourseBuyPlayStateListener: AliyunVodPlayerView.OnPlayStateBtnClickListener {

    override fun onPlayBtnClick(playerState: Int) {
        LogUtils.d("course_debug","setOnPlayStateBtnClickListener", playerState);
        // State 3 posts value 2, state 4 posts value 1, and any other state posts nothing. The
        // value is written onto the shared enum constant before the post, so a subscriber reads
        // whatever value was set last.
        if (playerState == 3) {
            EventBus.getDefault().post(EventEnum.COURSE_BUY_VIDEO_LIST_WEB_RECIVE_PLAY_STATE.apply { value = 2 })
        }
        if (playerState == 4) {
            EventBus.getDefault().post(EventEnum.COURSE_BUY_VIDEO_LIST_WEB_RECIVE_PLAY_STATE.apply { value = 1 })
        }
    }

}
