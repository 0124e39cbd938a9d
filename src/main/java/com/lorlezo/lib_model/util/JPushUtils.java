/*
 * The sequence counts up from 1 for the life of the process and starts over when the process
 * restarts.
 */
package com.lorlezo.lib_model.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/** Sets this device's push alias; each call carries a new sequence number. */
public class JPushUtils {
    private static int sequence = 0;

    public static void setAlias(Context context, String alias) {
        JPushInterface.setAlias(context.getApplicationContext(), ++sequence, alias);
    }
}
