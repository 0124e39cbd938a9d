package com.lorlezo.aliyunplayer.listener;

import android.graphics.Bitmap;

/**
 * 截图监听器。
 */

public interface OnSnapShotListener {
    /**
     * 获取截图后调用此方法。
     *
     * @param bitmap 截图
     * @param width image width
     * @param height image height
     */
    void onSnapShot(Bitmap bitmap, int width, int height);
}
