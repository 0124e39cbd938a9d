package com.lorlezo.aliyunplayer.listener;

/**
 * 自动播放监听器。
 */
public interface OnAutoPlayListener {
    /**
     * 准备好后，自动播放之前调用此方法。
     */
    void onAutoPlayStarted();
}
