// Stand-in for PhotoView 2.x (not served; io.getstream:photoview is a final class under another package): an
// ImageView that fits its picture, zooms by pinch or double tap, pans when zoomed, and reports single taps as
// clicks.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f, DOUBLE_TAP_SCALE = 2f;

    private final Matrix fit = new Matrix();
    private final Matrix zoom = new Matrix();
    private final Matrix shown = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles between the fitted size and 2x with no animation. The
                // library's PhotoView animates through three steps, 1x, 1.75x and 3x by default,
                // then returns to 1x.
                zoomBy(scale() > 1f ? 1f / scale() : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale() <= 1f) return false;
                // Panning is not bounded, so the zoomed picture can be dragged past its edges. The
                // library keeps the picture's edges against the view's edges and also supports
                // flings.
                zoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoom == null) return; // a src attribute sets the picture before this view's fields exist
        zoom.reset();
        fitPicture();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitPicture();
    }

    /** Scales the picture to fit the view, centred. */
    private void fitPicture() {
        Drawable drawable = getDrawable();
        fit.reset();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && getWidth() > 0) {
            fit.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private float scale() {
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Zooms by factor around (x, y), kept between the fitted size and MAX_SCALE times it. */
    private void zoomBy(float factor, float x, float y) {
        float target = Math.max(1f, Math.min(MAX_SCALE, scale() * factor));
        if (target == 1f) {
            zoom.reset();
        } else {
            zoom.postScale(target / scale(), target / scale(), x, y);
        }
        apply();
    }

    private void apply() {
        shown.set(fit);
        shown.postConcat(zoom);
        setImageMatrix(shown);
    }
}
