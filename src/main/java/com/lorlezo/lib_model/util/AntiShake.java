/*
 * Debounces clicks per key: each key gets one OneClickUtil, created on first use and reused on
 * later checks.
 */
package com.lorlezo.lib_model.util;

import java.util.ArrayList;
import java.util.List;

public class AntiShake {
    private List<OneClickUtil> utils = new ArrayList<>();

    /**
     * 防抖动
     * @param tag 唯一标记
     * @param minDuration 防抖间隔
     * @return true表示重复点击、不执行点击事件（防抖）， false表示会执行点击事件
     */
    public boolean check(Object tag, long minDuration) {
        String methodName;
        if (tag == null) {
            // With no tag, the key is the name of the method that called check, taken from stack
            // frame 1.
            methodName = new Throwable().getStackTrace()[1].getMethodName();
        } else {
            methodName = tag.toString();
        }
        for (OneClickUtil util: utils) {
            if (util.getMethodName().equals(methodName)) {
                return util.check();
            }
        }
        // minDuration takes effect only here; later calls for the same key keep the first
        // duration.
        OneClickUtil util = new OneClickUtil(methodName, minDuration);
        utils.add(util);
        return util.check();
    }
}
