/*
 * Callers keep one instance per tag; methodName only identifies the instance for them.
 */
package com.lorlezo.lib_model.util;

/**
 * The click timer of one AntiShake tag: check() is true for a click that comes within
 * minDuration of the last accepted one, which the caller then ignores.
 */
public class OneClickUtil {
    private final String methodName;
    private final long minDuration;
    private long lastClickTime;

    public OneClickUtil(String methodName, long minDuration) {
        this.methodName = methodName;
        this.minDuration = minDuration;
    }

    public String getMethodName() {
        return methodName;
    }

    public boolean check() {
        long now = System.currentTimeMillis();
        // The check is strictly greater: with minDuration 500, clicks at 1000, 1400 and 1600 give
        // false, true and false, because a rejected click does not move lastClickTime.
        if (now - lastClickTime > minDuration) {
            lastClickTime = now;
            return false;
        }
        return true;
    }
}
