// Stand-in for Umeng analytics (umsdk common 9.x is served, but its classes fail JVM bytecode verification, so
// Robolectric cannot load them): only the members this app calls. Events go to the log instead of Umeng's servers.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.i(TAG, "event " + eventId + " " + map);
    }

    public static void onProfileSignOff() {
        Log.i(TAG, "profile sign off");
    }

    public static void onKillProcess(Context context) {
        Log.i(TAG, "kill process");
    }
}
