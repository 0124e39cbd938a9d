/*
 * Extends PopupWindow with helpers that place the window next to an anchor view, using the
 * anchor's screen coordinates and showAtLocation with Gravity.NO_GRAVITY. Each helper adds an
 * offset taken from the anchor's size or the window's own size, then returns this so calls can be
 * chained. getWidth and getHeight report the content view's measured size, so the up and left
 * helpers measure the content before reading them. If the anchor is GONE it has no usable
 * position, and every helper then shows the window at screen origin (0, 0).
 */
package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹出的通用popWindow
 */
public class CommonPopWindow extends PopupWindow {

    public CommonPopWindow(Context context) {
        super(context);
    }

    public CommonPopWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /**
     * Returns the content view's last measured width, not the width given to the constructor, so
     * it stays 0 until the content has been measured.
     */
    @Override
    public int getWidth() {
        return getContentView().getMeasuredWidth();
    }

    @Override
    public int getHeight() {
        return getContentView().getMeasuredHeight();
    }

    /**
     * Puts the window's top-left corner at the anchor's bottom-left corner: an anchor at (100,
     * 400) with height 50 gives (100, 450).
     */
    public CommonPopWindow showDownPop(View anchor) {
        if (anchor.getVisibility() == View.GONE) {
            this.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            this.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] + anchor.getHeight());
        }

        return this;
    }

    public CommonPopWindow showAsUp(View anchor) {
        if (anchor.getVisibility() == View.GONE) {
            this.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // This offsets by the window's measured height, so the window's bottom edge sits on the
            // anchor's top edge.
            getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            this.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - this.getHeight());
        }

        return this;
    }

    public CommonPopWindow showAsLeft(View anchor) {
        if (anchor.getVisibility() == View.GONE) {
            this.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // The content view is measured first, so the window's right edge sits on the anchor's
            // left edge.
            getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // An anchor at x=300 with a measured window width of 200 places the window at x=100.
            this.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - this.getWidth(), location[1]);
        }

        return this;
    }

    /**
     * Puts the window's left edge on the anchor's right edge at the anchor's top, using only the
     * anchor's size, so nothing is measured first.
     */
    public CommonPopWindow showAsRight(View anchor) {
        if (anchor.getVisibility() == View.GONE) {
            this.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            this.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth(), location[1]);
        }

        return this;
    }

    public CommonPopWindow showAsBottom(View anchor) {
        if (anchor.getVisibility() == View.GONE) {
            this.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // The position comes from bottom gravity with zero offsets alone, wherever the anchor
            // is.
            this.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }

        return this;
    }
}
