package com.lorlezo.aliyunplayer.listener;

import android.graphics.SurfaceTexture;

/**
 * Surface state listener.
 */

public interface OnSurfaceListener {
    /**
     * Invoked when a TextureView's SurfaceTexture is ready for use.
     */
    void onSurfaceAvailable(SurfaceTexture surface);

    /**
     * Invoked when the SurfaceTexture's buffers size changed.
     */
    void onSurfaceSizeChanged(SurfaceTexture surface, int width, int height);

    /**
     * Invoked when the specified SurfaceTexture is about to be destroyed.
     */
    boolean onSurfaceDestroyed(SurfaceTexture surface);

    /**
     * Invoked when the specified SurfaceTexture is updated.
     */
    void onSurfaceUpdated(SurfaceTexture surface);
}
