// Stand-in for FlycoDialog 1.3.x (not served): a dialog with a title, a message and left/right buttons, which
// subclasses restyle in setUiBeforShow.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.utils.CornerUtils;

public class NormalDialog extends Dialog {

    protected LinearLayout mLlContainer;
    protected TextView mTvTitle;
    protected TextView mTvContent;
    protected TextView mTvBtnLeft;
    protected TextView mTvBtnRight;
    /** Corner radius in dp. */
    protected float mCornerRadius = 3;
    protected int mTitleTextColor = Color.parseColor("#61AEDC");
    protected int mBgColor = Color.WHITE;
    protected int mBtnPressColor = Color.parseColor("#E3E3E3");

    public NormalDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        mLlContainer = new LinearLayout(context);
        mLlContainer.setOrientation(LinearLayout.VERTICAL);
        mTvTitle = new TextView(context);
        mTvTitle.setPadding(dp2px(15), dp2px(10), dp2px(15), 0);
        mTvContent = new TextView(context);
        mTvContent.setPadding(dp2px(15), dp2px(10), dp2px(15), dp2px(10));
        LinearLayout buttons = new LinearLayout(context);
        mTvBtnLeft = button(context, android.R.string.cancel);
        mTvBtnRight = button(context, android.R.string.ok);
        buttons.addView(mTvBtnLeft, new LinearLayout.LayoutParams(0, dp2px(45), 1));
        buttons.addView(mTvBtnRight, new LinearLayout.LayoutParams(0, dp2px(45), 1));
        mLlContainer.addView(mTvTitle);
        mLlContainer.addView(mTvContent);
        mLlContainer.addView(buttons);
        setContentView(mLlContainer);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView button(Context context, int text) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        // Both buttons only dismiss. The library's NormalDialog runs a button's OnBtnClickL when
        // one is set and dismisses only otherwise.
        button.setOnClickListener(v -> dismiss());
        return button;
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        // This runs after setUiBeforShow, so it overrides any title colour a subclass sets there.
        // The library sets the title colour inside setUiBeforShow, before the subclass's own
        // changes.
        mTvTitle.setTextColor(mTitleTextColor);
    }

    /** Styles the dialog each time before it shows; subclasses call super first, then change colours. */
    public void setUiBeforShow() {
        float radius = dp2px(mCornerRadius);
        mLlContainer.setBackground(CornerUtils.cornerDrawable(mBgColor, radius));
        mTvBtnLeft.setBackground(CornerUtils.btnSelector(radius, mBgColor, mBtnPressColor, 0));
        mTvBtnRight.setBackground(CornerUtils.btnSelector(radius, mBgColor, mBtnPressColor, 1));
    }

    protected int dp2px(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
