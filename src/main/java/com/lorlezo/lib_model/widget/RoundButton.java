/*
 * TextView whose background is one GradientDrawable built from the rb_radius, rb_solidColor,
 * rb_strokeWidth and rb_strokeColor attributes; the setters change that same drawable and then
 * redraw.
 */
package com.lorlezo.lib_model.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.lorlezo.lib_model.R;

/**
 * Text button drawn on a rounded rectangle: corner radius, fill and stroke come from the rb_*
 * attributes; the fill can be changed later with setBtnSolidColor.
 */
@SuppressLint("AppCompatCustomView")
public class RoundButton extends TextView {

    private final GradientDrawable mBackground = new GradientDrawable();

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each attribute defaults to 0, so without them the button has square corners, a
        // transparent fill and no stroke.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundButton);
        float radius = a.getDimension(R.styleable.RoundButton_rb_radius, 0f);
        int solid = a.getColor(R.styleable.RoundButton_rb_solidColor, 0);
        int strokeWidth = a.getDimensionPixelSize(R.styleable.RoundButton_rb_strokeWidth, 0);
        int strokeColor = a.getColor(R.styleable.RoundButton_rb_strokeColor, 0);
        // The TypedArray is recycled only after all four values are copied into locals.
        a.recycle();
        mBackground.setCornerRadius(radius);
        mBackground.setColor(solid);
        mBackground.setStroke(strokeWidth, strokeColor);
        setBackground(mBackground);
        // Centres the text only when the XML gives no android:gravity, so an explicit gravity
        // wins; views made in code are always centred.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
    }

    public void setBtnSolidColor(int color) {
        mBackground.setColor(color);
        invalidate();
    }

    public void setBtnStrokeColor(int color, int width) {
        // This method takes colour then width, the reverse order of GradientDrawable.setStroke.
        mBackground.setStroke(width, color);
        invalidate();
    }

    public void setBtnRadius(float radius) {
        mBackground.setCornerRadius(radius);
        invalidate();
    }
}
