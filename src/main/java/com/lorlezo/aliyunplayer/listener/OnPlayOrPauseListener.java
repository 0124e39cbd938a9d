package com.lorlezo.aliyunplayer.listener;

/**
 * 播放/暂停监听器。
 * <p>
 */
public interface OnPlayOrPauseListener {
    /**
     * 切换播放或暂停状态时，调用此方法。
     *
     * @param isPlaying true：进入播放状态；false：进入暂停状态；
     */
    void onPlayOrPauseClick(boolean isPlaying);
}
