// Stand-in for Aliyun Player 5.x utils (not served): only the members this app calls.
package com.aliyun.utils;

import android.util.Log;

public class VcPlayerLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
