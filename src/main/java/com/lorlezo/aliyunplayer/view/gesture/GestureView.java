/*
 * Feeds every touch to a GestureDetector and turns its callbacks into calls on the listener; each
 * scroll report carries the point where the finger went down and where it is now, not a step.
 * Lifting or cancelling a touch always calls onGestureEnd, even after a tap.
 */
package com.lorlezo.aliyunplayer.view.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Takes the gestures over the video: a tap, a double tap, a vertical drag on the left or right half
 * and a horizontal drag, each reported with how far it went. While the screen is locked only the
 * tap passes.
 */
public class GestureView extends View {

    public interface GestureListener {
        void onHorizontalDistance(float downX, float nowX);

        void onLeftVerticalDistance(float downY, float nowY);

        void onRightVerticalDistance(float downY, float nowY);

        void onGestureEnd();

        void onSingleTap();

        void onDoubleTap();
    }

    private final GestureDetector detector;
    private GestureListener listener;
    private boolean locked;

    public GestureView(Context context) {
        super(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) listener.onSingleTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null && !locked) listener.onDoubleTap();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent now, float dx, float dy) {
                // Returning false while locked or with no listener leaves the move unhandled.
                if (listener == null || locked || down == null) return false;
                // The direction is chosen again on every move from the total travel since down:
                // moving 30 across and 10 down is horizontal, so one drag can switch kinds midway.
                if (Math.abs(now.getX() - down.getX()) > Math.abs(now.getY() - down.getY())) {
                    listener.onHorizontalDistance(down.getX(), now.getX());
                } else if (down.getX() < getWidth() / 2f) {
                    listener.onLeftVerticalDistance(down.getY(), now.getY());
                } else {
                    listener.onRightVerticalDistance(down.getY(), now.getY());
                }
                return true;
            }
        });
    }

    public void setOnGestureListener(GestureListener listener) {
        this.listener = listener;
    }

    public void setScreenLockStatus(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.onGestureEnd();
        }
        return handled;
    }
}
