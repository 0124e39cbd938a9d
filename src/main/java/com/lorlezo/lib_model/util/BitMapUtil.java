/*
 * The width always matches the box and the aspect ratio is kept, so only the bottom of a tall
 * image is lost.
 */
package com.lorlezo.lib_model.util;

import android.graphics.Bitmap;

/** Fits an image to a box: scaled to the box width, cut off below the box height from the top. */
public class BitMapUtil {

    public static Bitmap getImageFitTop(Bitmap bitmap, int width, int height) {
        float scale = (float) width / bitmap.getWidth();
        // A 200x400 image fit to width 100 scales by 0.5 to 100x200; a box height of 150 keeps the
        // top 100x150, while a height of 300 keeps all 200 rows.
        int scaledHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, scaledHeight, true);
        return Bitmap.createBitmap(scaled, 0, 0, width, Math.min(height, scaledHeight));
    }
}
