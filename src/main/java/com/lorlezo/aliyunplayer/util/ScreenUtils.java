/*
 * Reads the display metrics on every call, so after a turn the width follows; nothing is cached.
 */
package com.lorlezo.aliyunplayer.util;

import android.content.Context;

/** Screen sizes for the player's layout. */
public class ScreenUtils {
    /** the width of the screen in pixels, as it is turned now */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
