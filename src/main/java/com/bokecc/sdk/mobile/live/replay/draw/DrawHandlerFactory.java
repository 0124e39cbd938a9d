/*
 * Chooses a DrawHandler implementation from the device's total RAM; a null context always gets
 * HighMemoryDrawHandler.
 */
package com.bokecc.sdk.mobile.live.replay.draw;

import android.app.ActivityManager;
import android.content.Context;

import com.bokecc.sdk.mobile.live.logging.ELog;

public class DrawHandlerFactory {
    public static final String TAG = "com.bokecc.sdk.mobile.live.replay.a.g";

    public static DrawHandler create(Context context) {
        if (context == null ){
            return new HighMemoryDrawHandler();
        }
        // 1024 to the power of three is 1073741824 bytes, which fits in an int; a device reporting
        // exactly that much total memory still counts as low.
        int memLimitThreshold = 1024 * 1024 * 1024; // 1G
        ActivityManager manger = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        if (manger!=null){
            manger.getMemoryInfo(outInfo);
        }
        // With no ActivityManager, outInfo keeps its default totalMem of 0, which fails the > 0
        // test and selects the high-memory handler.
        long totalMemory = outInfo.totalMem;
        if (totalMemory > 0 && totalMemory <= memLimitThreshold) {
            ELog.d(TAG, "low heap");
            return new LowMemoryDrawHandler();
        } else {
            ELog.d(TAG, "high heap");
            return new HighMemoryDrawHandler();
        }
    }
}
