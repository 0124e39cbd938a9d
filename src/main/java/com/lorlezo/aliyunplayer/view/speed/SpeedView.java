/*
 * Builds one row per SpeedValue at the right edge over a tinted background, starting hidden. A tap
 * on a row reports that speed and hides the view but does not move the mark, which follows only
 * setSpeed. A tap anywhere else on the view also hides it.
 */
package com.lorlezo.aliyunplayer.view.speed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlezo.aliyunplayer.R;
import com.lorlezo.aliyunplayer.util.AliyunScreenMode;

/** The speed choice over the player: one row per speed, the current one marked. */
public class SpeedView extends FrameLayout {

    public enum SpeedValue {
        /**
         * The labels are what the rows and ControlView's speed button show, with "x" added.
         */
        Low("0.75"), Normal("1.0"), OneQuartern("1.25"), OneHalf("1.5"), OneHalfLar("1.75"), Twice("2.0");

        public final String label;

        SpeedValue(String label) {
            this.label = label;
        }
    }

    public interface OnSpeedClickListener {
        void onSpeedClick(SpeedValue value);

        void onHide();
    }

    private final LinearLayout list;
    private SpeedValue current = SpeedValue.Normal;
    private OnSpeedClickListener listener;

    public SpeedView(Context context) {
        super(context);
        setBackgroundColor(getResources().getColor(R.color.alivc_tip_bg));
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setGravity(Gravity.CENTER);
        // Wraps to its rows' width and spans the full height, pinned to the end side.
        addView(list, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        for (SpeedValue value : SpeedValue.values()) {
            TextView row = new TextView(context);
            row.setText(value.label + "x");
            row.setPadding(48, 12, 48, 12);
            // The tag lets mark find which row belongs to which speed.
            row.setTag(value);
            row.setOnClickListener(v -> {
                if (listener != null) listener.onSpeedClick(value);
                hide();
            });
            list.addView(row);
        }
        setOnClickListener(v -> hide());
        setVisibility(GONE);
        mark();
    }

    private void mark() {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i);
            // Comparing the tag with == works because each SpeedValue exists once.
            row.setTextColor(row.getTag() == current ? getResources().getColor(R.color.alivc_blue) : Color.WHITE);
        }
    }

    public void setOnSpeedClickListener(OnSpeedClickListener listener) {
        this.listener = listener;
    }

    public void setSpeed(SpeedValue value) {
        current = value;
        mark();
    }

    public void setScreenMode(AliyunScreenMode mode) {
        // Leaving full screen closes the choice; turning to Full changes nothing.
        if (mode == AliyunScreenMode.Small) hide();
    }

    public void show(AliyunScreenMode mode) {
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void hide() {
        // onHide fires only when the view was showing, so a second hide in a row reports nothing.
        if (getVisibility() == VISIBLE && listener != null) listener.onHide();
        setVisibility(GONE);
    }
}
