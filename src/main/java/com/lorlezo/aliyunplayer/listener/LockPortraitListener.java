package com.lorlezo.aliyunplayer.listener;

/**
 * 横竖屏全屏控制接口
 */
public interface LockPortraitListener {

    /**
     * 小屏
     */
    int FIX_MODE_SMALL = 1;

    /**
     * 全屏
     */
    int FIX_MODE_FULL = 2;

    /**
     * 锁定/解锁屏幕
     *
     * @param mode 小屏/全屏
     */
    void onLockScreenMode(int mode);

}
