/*
 * Thin static wrappers that resolve a colour or drawable resource id through ContextCompat, using
 * whatever resources the given context currently supplies.
 */
package com.lorlezo.lib_model.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Colours and drawables for code that draws itself, from the app's resources as SkinManager applies them. */
public class SkinManagerUtils {

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        // ContextCompat.getDrawable is nullable, so callers should handle a null result.
        return ContextCompat.getDrawable(context, resId);
    }
}
