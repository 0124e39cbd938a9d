/*
 * SmartRefreshLayout header built in code as a row of a rocket image and a grey status label. The
 * layout drives it through the RefreshHeader callbacks: onMoving lifts the rocket with the pull
 * percentage, onStateChanged sets the label for pull, release and refreshing, and onFinish sets
 * the done or failed label and asks for a 300 ms delay before the header closes. The other
 * callbacks are left empty, and horizontal drag is declined.
 */
package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorlezo.lib_model.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Pull-to-refresh header of the list screens: a rocket that rises as the list is pulled, with the
 * state written beside it (pull, release, refreshing, done).
 */
public class RocketHeader extends LinearLayout implements RefreshHeader {

    private final ImageView mRocket;
    private final TextView mTitle;

    public RocketHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // A 28 dp icon and 14 dp padding, converted by screen density.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        mRocket = new ImageView(context);
        mRocket.setImageResource(R.drawable.icon_refresh_rocket);
        addView(mRocket, new LayoutParams(size, size));
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.parseColor("#999999"));
        mTitle.setPadding(pad, 0, 0, 0);
        mTitle.setText("下拉刷新");
        addView(mTitle);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move along with the pulled content.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // percent passes 1 when the pull goes beyond the header height; clamping caps the lift at
        // half the rocket's height, so a 56 px rocket rises at most 28 px.
        mRocket.setTranslationY(-Math.min(percent, 1f) * mRocket.getHeight() / 2);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mTitle.setText(success ? "刷新完成" : "刷新失败");
        // Milliseconds the layout waits, showing the result text, before it closes the header.
        return 300;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                mTitle.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                mTitle.setText("释放立即刷新");
                break;
            case Refreshing:
                mTitle.setText("正在刷新...");
                break;
            // Other states keep the current label, so the finish text stays until the next
            // PullDownToRefresh resets it.
            default:
                break;
        }
    }
}
