// Stand-in for NewbieGuide 2.x (not served): lays a guide's pages one after another over the activity, in a
// dimmed layer with its highlighted views left clear, once per label unless it is always shown.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

public class Controller {

    private static final String PREFERENCES = "NewbieGuide";

    private final Builder builder;
    private final SharedPreferences shown;
    private GuideLayer layer;
    private int pageIndex;

    Controller(Builder builder) {
        this.builder = builder;
        this.shown = builder.activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void show() {
        // With no pages show() returns quietly and a missing label goes unchecked; the library's
        // builder throws in both cases.
        if (layer != null || builder.pages.isEmpty()) return;
        if (!builder.alwaysShow && shown.getBoolean(builder.label, false)) return;
        shown.edit().putBoolean(builder.label, true).apply();
        layer = new GuideLayer(builder.activity);
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        content.addView(layer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        showPage(0);
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onShowed(this);
    }

    /** Lets the guide of this label show again. */
    public void resetLabel() {
        shown.edit().remove(builder.label).apply();
    }

    public void remove() {
        if (layer == null) return;
        ((ViewGroup) layer.getParent()).removeView(layer);
        layer = null;
        if (builder.onGuideChangedListener != null) builder.onGuideChangedListener.onRemoved(this);
    }

    private void showPage(int index) {
        pageIndex = index;
        GuidePage page = builder.pages.get(index);
        layer.page = page;
        layer.removeAllViews();
        View view = LayoutInflater.from(layer.getContext()).inflate(page.getLayoutRes(), layer, false);
        layer.addView(view);
        layer.setOnClickListener(page.isEverywhereCancelable() ? v -> next() : null);
        layer.setClickable(true);
        layer.invalidate();
        if (page.getOnLayoutInflatedListener() != null) page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
    }

    private void next() {
        if (pageIndex + 1 < builder.pages.size()) showPage(pageIndex + 1);
        else remove();
    }

    @SuppressLint("ViewConstructor")
    private static final class GuideLayer extends FrameLayout {
        private static final int DIM_COLOR = Color.argb(0xB2, 0, 0, 0);
        private final Paint clear = new Paint();
        private final int[] origin = new int[2];
        private final int[] place = new int[2];
        GuidePage page;

        GuideLayer(Context context) {
            super(context);
            setWillNotDraw(false);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(DIM_COLOR);
            getLocationInWindow(origin);
            for (View view : page == null ? java.util.Collections.<View>emptyList() : page.getHighLights()) {
                view.getLocationInWindow(place);
                float left = place[0] - origin[0], top = place[1] - origin[1];
                canvas.drawRect(left, top, left + view.getWidth(), top + view.getHeight(), clear);
            }
            canvas.restoreToCount(saved);
        }
    }
}
