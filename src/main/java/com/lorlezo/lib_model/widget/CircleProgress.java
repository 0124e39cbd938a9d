/*
 * Draws a grey full ring and a blue arc starting at twelve o'clock whose sweep is the value times
 * 3.6 degrees, with the percentage text centred inside. setValue clamps to 0..100 and setPrecision
 * sets the decimals; both trigger a redraw, and onDraw recomputes the geometry each frame from the
 * view's smaller side.
 */
package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.math.BigDecimal;

/**
 * Ring showing a percentage (0 to 100) with the value in its centre, written with the number of
 * decimals given to setPrecision.
 */
public class CircleProgress extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mValue;
    private int mPrecision;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(6 * density);
        mBgPaint.setColor(Color.parseColor("#E5E5E5"));
        // Copies the background paint's style and stroke width so both rings line up; only the
        // colour and the round cap differ.
        mArcPaint.set(mBgPaint);
        mArcPaint.setColor(Color.parseColor("#3982F7"));
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(16 * density);
    }

    public void setPrecision(int precision) {
        mPrecision = precision;
        invalidate();
    }

    public void setValue(float value) {
        mValue = Math.max(0f, Math.min(100f, value));
        invalidate();
    }

    public float getValue() {
        return mValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mBgPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // Inset by half the stroke so it is not clipped at the edges; when width and height
        // differ, the ring sits in the top-left square.
        mRect.set(half, half, size - half, size - half);
        canvas.drawArc(mRect, 0, 360, false, mBgPaint);
        // -90 degrees starts at the top; value 25 sweeps 90 degrees clockwise to three o'clock.
        canvas.drawArc(mRect, -90, mValue * 3.6f, false, mArcPaint);
        // HALF_UP rounding to mPrecision places: 12.5 at precision 0 shows "13%".
        String text = new BigDecimal(mValue).setScale(mPrecision, BigDecimal.ROUND_HALF_UP).toPlainString() + "%";
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Subtracting the average of ascent and descent centres the glyphs vertically on size / 2.
        canvas.drawText(text, size / 2, size / 2 - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
