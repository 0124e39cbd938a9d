// Stand-in for Kongzue Dialog V3 (not served): the base of the dialogs this app shows. The window is built on
// the next main-loop turn, so settings chained after show(...) still apply, as the callers chain them.
package com.kongzue.dialog.util;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDismissListener;

public abstract class BaseDialog {

    public enum ALIGN { DEFAULT, BOTTOM }

    protected final AppCompatActivity context;
    protected ALIGN align = ALIGN.DEFAULT;
    protected boolean cancelable = DialogSettings.cancelable;
    protected boolean fullScreen;
    protected OnDismissListener onDismissListener;
    protected Dialog dialog;
    private boolean shown;
    private boolean dismissed;

    protected BaseDialog(AppCompatActivity context) {
        this.context = context;
    }

    /** The dialog's content, made when the window is built. */
    protected abstract View onCreateView();

    protected void showDialog() {
        if (shown) return;
        shown = true;
        new Handler(Looper.getMainLooper()).post(this::build);
    }

    private void build() {
        if (dismissed || context.isFinishing()) return;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(onCreateView());
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setOnDismissListener(d -> {
            dismissed = true;
            if (onDismissListener != null) onDismissListener.onDismiss();
        });
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (fullScreen) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (align == ALIGN.BOTTOM) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void doDismiss() {
        dismissed = true;
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    protected int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A rounded box in the given colour, the frame of the built-in dialogs. */
    protected GradientDrawable roundedBox(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(8));
        return drawable;
    }
}
