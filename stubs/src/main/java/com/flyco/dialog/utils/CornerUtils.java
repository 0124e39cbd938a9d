// Stand-in for FlycoDialog 1.3.x (not served): rounded backgrounds for a dialog and its buttons.
package com.flyco.dialog.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class CornerUtils {

    public static Drawable cornerDrawable(int bgColor, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(bgColor);
        return drawable;
    }

    /**
     * A button background, pressColor while pressed; postion says which bottom corner of the dialog the
     * button sits in: 0 left, 1 right, anything else both (a single button).
     */
    public static StateListDrawable btnSelector(float radius, int normalColor, int pressColor, int postion) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, bottomCorners(radius, pressColor, postion));
        selector.addState(new int[]{}, bottomCorners(radius, normalColor, postion));
        return selector;
    }

    private static Drawable bottomCorners(float radius, int color, int postion) {
        float left = postion == 1 ? 0 : radius;
        float right = postion == 0 ? 0 : radius;
        GradientDrawable drawable = new GradientDrawable();
        // top-left, top-right, bottom-right, bottom-left, each as an x/y pair
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, right, right, left, left});
        drawable.setColor(color);
        return drawable;
    }
}
