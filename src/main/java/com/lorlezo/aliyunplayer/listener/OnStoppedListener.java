package com.lorlezo.aliyunplayer.listener;

/**
 * 停止监听器
 */
public interface OnStoppedListener {
    /**
     * Called when the media item has stopped.
     */
    void onStop();
}
