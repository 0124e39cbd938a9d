/*
 * Animates three vertical bars by counting frames with a Runnable that reposts itself every 80 ms
 * and redraws. playVideo starts the loop once, and stopVideo ends it and resets the frame.
 * Detaching stops the posting, and reattaching restarts it if playVideo is still in effect. onDraw
 * works out each bar's height from mFrame and mPlaying alone.
 */
package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * "Now playing" mark: three bars that rise and fall while playVideo is in effect and stand still
 * after stopVideo.
 */
public class VideoPlayAnimationView extends View {

    private static final int BARS = 3;
    /**
     * The delay between frames; one full rise and fall takes 8 frames, or 640 ms.
     */
    private static final long FRAME_MS = 80;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mPlaying = false;
    /**
     * Grows by one per tick; only its value modulo 8 matters to drawing.
     */
    private int mFrame = 0;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mFrame++;
            invalidate();
            // The Runnable reposts itself only while playing, so a single loop runs; stopVideo
            // also removes any pending post.
            if (mPlaying) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public VideoPlayAnimationView(Context context) {
        this(context, null);
    }

    public VideoPlayAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#3982F7"));
    }

    public void playVideo() {
        // The guard keeps repeated calls from posting a second loop that would double the speed.
        if (!mPlaying) {
            mPlaying = true;
            post(mTick);
        }
    }

    public void stopVideo() {
        mPlaying = false;
        removeCallbacks(mTick);
        // Resetting the frame makes the next play start from the same step pattern.
        mFrame = 0;
        invalidate();
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPlaying) {
            // Removing first keeps a pending tick from doubling the loop on reattach.
            removeCallbacks(mTick);
            post(mTick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops posting while the view is detached; mPlaying stays true, so reattaching resumes
        // the animation.
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Splits the width into 5 equal slots: the bars fill slots 0, 2 and 4, and the gaps fill
        // slots 1 and 3.
        float barWidth = getWidth() / (BARS * 2f - 1);
        for (int i = 0; i < BARS; i++) {
            // Each bar runs the same 8-step rise and fall, shifted by a few steps from its neighbour.
            int step = (mFrame + i * 3) % 8;
            // The level runs from 0.3 at step 0 up to 1.0 at step 4 and back down; for example,
            // step 6 gives 0.3 + 0.7 * 2 / 4 = 0.65. Stopped bars all stand at half height.
            float level = mPlaying ? 0.3f + 0.7f * (step < 4 ? step : 8 - step) / 4f : 0.5f;
            float left = i * 2 * barWidth;
            canvas.drawRect(left, getHeight() * (1 - level), left + barWidth, getHeight(), mPaint);
        }
    }
}
