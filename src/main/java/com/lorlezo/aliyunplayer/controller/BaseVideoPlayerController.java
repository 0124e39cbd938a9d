/*
 * Abstract FrameLayout base for player UI controllers. It keeps the InterVideoPlayer handed in
 * through setVideoPlayer, and subclasses implement how the UI reacts to play state, media info,
 * video length, screen mode, lock, reset and destroy.
 */
package com.lorlezo.aliyunplayer.controller;

import android.content.Context;
import android.widget.FrameLayout;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.lorlezo.aliyunplayer.listener.InterVideoPlayer;
import com.lorlezo.aliyunplayer.util.AliyunScreenMode;

/**
 * 基础层，控制器
 * <p>
 * 管理和控制播放器的UI和用户交互
 */

public abstract class BaseVideoPlayerController extends FrameLayout {

    public BaseVideoPlayerController(Context context) {
        super(context);
    }

    /**
     * Null until setVideoPlayer runs, so subclasses must not drive playback through it before
     * then.
     */
    protected InterVideoPlayer mVideoPlayer;

    public void setVideoPlayer(InterVideoPlayer videoPlayer) {
        mVideoPlayer = videoPlayer;
    }

    /**
     * The playState integer is passed through as given, and each subclass decides its meaning.
     */
    public abstract void onPlayStateChanged(int playState);

    public abstract void setImage(String imageUrl);

    /**
     * 设置视频长度
     *
     * @param length
     */
    public abstract void setLength(long length);

    /**
     * 设置视频长度
     *
     * @param length
     */
    public abstract void setLength(String length);

    /**
     * 设置视频信息
     *
     * @param mediaInfo
     */
    public abstract void setMediaInfo(MediaInfo mediaInfo);

    /**
     * resume
     */
    public abstract void onResume();

    /**
     * 开始播放
     */
    public abstract void startPlay();

    /**
     * 横竖屏切换
     * 竖屏时需要适配一下状态栏
     */
    public abstract void changedToPortrait(boolean isPort);

    /**
     * Receives player InfoBean events for the subclass to display.
     */
    public abstract void sourceVideoPlayerInfo(InfoBean infoBean);

    public abstract AliyunScreenMode getCurrentScreenMode();

    /**
     * 重置控制器，将控制器恢复到初始状态。
     */
    public abstract void reset();

    public abstract boolean getLock();

    /**
     * Final teardown, a separate step from reset, which only restores the initial state.
     */
    public abstract void destroy();

}
