/*
 * Wraps a plain Dialog that the constructor builds entirely in code: a vertical LinearLayout
 * holding a spinner, an icon text and a message text. All four public show methods go through
 * show(), which switches between spinner and icon. show() calls Dialog.show() only when the dialog
 * is not already showing, so one instance can move from loading to success without reopening. The
 * views and the dialog are reused for the instance's whole life.
 */
package com.lorlezo.lib_model.dialog.waitdialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small dark prompt in the middle of the screen: a spinner while loading, or a mark for success
 * (✓), error (✕) and information (!), above a line of text. It stays until dismissed.
 */
public class PromptDialog {

    private final Activity mActivity;
    private final Dialog mDialog;
    private final ProgressBar mProgress;
    private final TextView mIcon;
    private final TextView mText;

    public PromptDialog(Activity activity) {
        mActivity = activity;
        // Sizes are given in dp and multiplied by density. At density 2.0, padding is 32 px,
        // minimum width 220 px and corner radius 16 px.
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        root.setPadding(pad, pad, pad, pad);
        root.setMinimumWidth((int) (110 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);
        mProgress = new ProgressBar(activity);
        root.addView(mProgress);
        mIcon = new TextView(activity);
        mIcon.setTextColor(Color.WHITE);
        mIcon.setTextSize(28);
        root.addView(mIcon);
        mText = new TextView(activity);
        mText.setTextColor(Color.WHITE);
        mText.setTextSize(14);
        mText.setGravity(Gravity.CENTER);
        // Half the padding above the message separates it from the spinner or icon.
        mText.setPadding(0, pad / 2, 0, 0);
        root.addView(mText);
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        if (mDialog.getWindow() != null) {
            // The transparent window background and zero dimming leave only the rounded dark box
            // visible, with the screen behind it unchanged.
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mDialog.getWindow().setDimAmount(0f);
        }
    }

    /** withAnim is accepted for the callers' form; the prompt always appears at once. */
    public void showLoading(String text, boolean withAnim) {
        show(null, text, true);
        // This must run after show(), which always sets cancelable to true. It turns cancelable
        // off again, so back cannot close a loading prompt.
        mDialog.setCancelable(false);
    }

    public void showSuccess(String text, boolean withAnim) {
        show("✓", text, false);
    }

    public void showError(String text, boolean withAnim) {
        show("✕", text, false);
    }

    public void showInfo(String text, boolean withAnim) {
        show("!", text, false);
    }

    private void show(String icon, String text, boolean loading) {
        mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        mIcon.setVisibility(loading ? View.GONE : View.VISIBLE);
        mIcon.setText(icon);
        mText.setText(text);
        // Null or empty text hides the message line, leaving only the spinner or icon.
        mText.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        mDialog.setCancelable(true);
        // The dialog is shown only if it is not already showing and the activity is not finishing.
        // An update while visible just changes the views.
        if (!mDialog.isShowing() && !mActivity.isFinishing()) {
            mDialog.show();
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /**
     * Does nothing when the dialog is not showing.
     */
    public void dismissImmediately() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
