package com.lorlezo.aliyunplayer.listener;

/**
 * 会员视频单点回调
 * <p>
 */

public interface OnScreenCostingSingleTagListener {

    /**
     * 点击普通会员视频回调
     */
    void onScreenCostingSingleTag();
}
