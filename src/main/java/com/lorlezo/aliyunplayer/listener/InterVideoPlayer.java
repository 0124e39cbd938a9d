package com.lorlezo.aliyunplayer.listener;

import com.aliyun.player.source.VidSts;

/**
 * 基础层，播放器
 * 接口定义了播放器的基本操作
 */

public interface InterVideoPlayer {
    /**
     * 设置视频资源，调用start()后开始播放
     *
     * @param vidSts 视频资源和资源类型
     */
    void setUp(VidSts vidSts);

    /**
     * 开始播放
     */
    void start();

    /**
     * 从暂停中恢复
     */
    void onResume();

    /**
     * 重新播放，播放完成后可调用此方法重新播放。
     */
    void restart();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 停止播放，release()之后播放器进入未准备状态，必须从setDataSource开始
     */
    void stop();

    /**
     * 从指定的位置播放
     *
     * @param time 指定位置的事件，单位毫秒
     */
    void seekTo(int time);

    /**
     * 全屏
     */
    void ScreenFull();

    /**
     * 退出全屏模式
     */
    void ScreenSmall();

    /**
     * 释放播放器
     */
    void release();

    /**
     * 释放播放器实例
     */
    void releasePlayer();

    /**
     * 播放器是否处于播放状态
     */
    boolean isPlaying();

    /**
     * 播放器播无资源播放器处于初始化完成但未调用start()状态。
     */
    boolean isIdle();


    /**
     * 播放器是否正在初始化
     */
    boolean isPreparing();

    /**
     * 播放器是否已暂停
     */
    boolean isPaused();

    /**
     * 播放器是否已初始化完成
     */
    boolean isPrepared();

    /**
     * 播放器已停止播放
     */
    boolean isCompleted();

    /**
     * 播放器是否出错
     */
    boolean isError();

    /**
     * 设置音视频的变倍播放速率。
     * 设置播放速率：支持0.5-4.0倍速播放，设置为1.0即为正常倍速效果。不支持倍速播放HLS。音视频通用。
     *
     * @param speed 倍速
     */
    void setSpeed(float speed);

    /**
     * 截图
     */
    void snapshot();

}
