// Stand-in for Umeng common SDK's UMConfigure (umsdk common 9.x is served, but its classes fail JVM bytecode
// verification): the start-up call an Application makes. With no Umeng service here it only records the call.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static boolean isInit;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        isInit = true;
    }
}
