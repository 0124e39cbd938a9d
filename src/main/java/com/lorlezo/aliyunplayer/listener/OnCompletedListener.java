package com.lorlezo.aliyunplayer.listener;

/**
 * 视频播放结束监听器。
 */
public interface OnCompletedListener {
    /**
     * 播放结束后调用此方法。
     */
    void onCompleted();
}
