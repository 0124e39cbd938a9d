/*
 * Captures a view into a bitmap, samples an 8×8 grid of its pixels into particles placed in this
 * overlay's coordinates, then runs a 600 ms animator whose progress drives onDraw. attach2Window
 * must come first so the field covers the content area; explode then snapshots the view, shrinks
 * and fades it over 150 ms, and moves the particles outward with a falling drift and fading alpha.
 * Particles live in one shared list that is cleared when progress reaches 1.
 */
package com.lorlezo.lib_model.util.explosionfield;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A see-through layer over an activity's content on which a view bursts into particles coloured
 * from its own pixels (the "like" effect). explode() also shrinks and fades the view; callers
 * animate it back.
 */
public class ExplosionField extends View {
    private static final int GRID = 8;
    /**
     * Each entry is {x, y, vx, vy, colour} in this view's coordinates; the velocities are the
     * pixels covered over the whole animation.
     */
    private final List<float[]> particles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One value shared by every particle: 0 at the start of an explosion and 1 at its end.
     */
    private float progress;

    public ExplosionField(Context context) {
        super(context);
    }

    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        ExplosionField field = new ExplosionField(activity);
        root.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    public void explode(View view) {
        // A view that has not been laid out has no size to snapshot, so nothing happens.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] offset = new int[2];
        // Subtracting this overlay's screen position from the target's turns screen coordinates
        // into the overlay's own.
        getLocationOnScreen(offset);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Horizontal speed lies within ±width; vertical speed lies between -2·height and 0, so
        // every particle starts upward before the 400·p² term pulls it down.
        Random random = new Random();
        for (int i = 0; i < GRID; i++) {
            for (int j = 0; j < GRID; j++) {
                // Sample points are the grid cells' top-left corners and always lie inside the
                // bitmap: a 160 px wide view gives x = 0, 20, …, 140.
                int x = bitmap.getWidth() * i / GRID;
                int y = bitmap.getHeight() * j / GRID;
                // x, y, speed x, speed y, colour
                particles.add(new float[]{at[0] - offset[0] + x, at[1] - offset[1] + y,
                        (random.nextFloat() - 0.5f) * view.getWidth() * 2,
                        (random.nextFloat() - 0.5f) * view.getHeight() * 2 - view.getHeight(),
                        bitmap.getPixel(x, y)});
            }
        }
        // The colours are already copied into the particle arrays, so the bitmap can be freed
        // here.
        bitmap.recycle();
        view.animate().setDuration(150).scaleX(0f).scaleY(0f).alpha(0f).start();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(600);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            if (progress >= 1f) {
                particles.clear();
            }
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (float[] particle : particles) {
            paint.setColor((int) particle[4]);
            paint.setAlpha((int) (255 * (1f - progress)));
            // Position = start + velocity·p + 400·p², a downward pull that adds 400 px by the end,
            // while alpha falls linearly from 255 to 0.
            canvas.drawCircle(particle[0] + particle[2] * progress,
                    particle[1] + particle[3] * progress + 400f * progress * progress, 4f, paint);
        }
    }
}
