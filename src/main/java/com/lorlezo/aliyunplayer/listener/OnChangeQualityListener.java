package com.lorlezo.aliyunplayer.listener;

/**
 * 切换清晰度监听器。
 */
public interface OnChangeQualityListener {
    /**
     * 切换清晰度成功后调用此方法。
     */
    void onChangeQualitySuccess(String finalQuality);

    /**
     * 切换清晰度失败后调用此方法。
     */
    void onChangeQualityFail(int code, String msg);
}
