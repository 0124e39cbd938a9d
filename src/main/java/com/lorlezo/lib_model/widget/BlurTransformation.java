/*
 * Glide bitmap transformation that downsamples the source by SAMPLING onto a pooled bitmap, runs a
 * separable box blur in two passes over its pixel array, and returns the small blurred bitmap. All
 * instances compare equal and share one ID-based cache key, so Glide treats them as the same
 * transformation in its memory and disk caches.
 */
package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that blurs the image: it is scaled down by SAMPLING and box-blurred with
 * RADIUS (horizontal then vertical pass); the view scales it back up.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.lorlezo.lib_model.widget.BlurTransformation";
    private static final int RADIUS = 10;
    private static final int SAMPLING = 8;

    public BlurTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division gives 0 for sides under 8 px, so each side is at least 1; a 1080×1920
        // source becomes 135×240.
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas lets one drawBitmap do the downsampling; the filter flag interpolates
        // instead of picking nearest pixels.
        canvas.scale(1f / SAMPLING, 1f / SAMPLING);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] tmp = new int[pixels.length];
        // First pass blurs rows: length width, rows width apart, pixels adjacent. Second pass
        // reads tmp as columns: length height, columns 1 apart, pixels width apart, and writes
        // back into pixels.
        boxBlur(pixels, tmp, width, height, 1, width);
        boxBlur(tmp, pixels, height, width, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** Averages each line of length len over a window of 2*RADIUS+1; lines are step apart, pixels stride apart. */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int stride, int step) {
        for (int line = 0; line < lines; line++) {
            int base = line * step;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges and n counts only the pixels inside it, so
                // edge averages are not darkened; an interior pixel averages 21 values.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++) {
                    int p = in[base + k * stride];
                    // The unsigned shift keeps alpha positive; each channel is summed on its own
                    // and divided by n with integer truncation.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[base + i * stride] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        // Any instance is equal because the blur settings are constants, which matches hashCode
        // and the disk-cache key.
        return o instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }
}
