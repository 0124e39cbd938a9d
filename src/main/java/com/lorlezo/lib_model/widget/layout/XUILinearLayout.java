/*
 * The outline provider reads mRadius every time the outline is computed, so setRadius only stores
 * the value and invalidates the outline. Clipping is on only for a positive radius, so 0 leaves
 * the children unclipped.
 */
package com.lorlezo.lib_model.widget.layout;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

/**
 * LinearLayout with rounded corners (setRadius, in px) that clips its children to them.
 */
public class XUILinearLayout extends LinearLayout {

    private float mRadius;

    public XUILinearLayout(Context context) {
        this(context, null);
    }

    public XUILinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the view's current size, so the rounded rectangle follows layout changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
            }
        });
    }

    public void setRadius(float radius) {
        mRadius = radius;
        setClipToOutline(radius > 0);
        invalidateOutline();
    }

    public float getRadius() {
        return mRadius;
    }
}
