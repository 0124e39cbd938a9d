// Stand-in for Kongzue Dialog V3 (not served): a short tip showing a custom view, which closes by itself.
package com.kongzue.dialog.v3;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

public class TipDialog extends BaseDialog {

    /** How long a tip stays, in ms. */
    private static final long TIP_TIME = 1500;

    private View customView;

    private TipDialog(AppCompatActivity context) {
        super(context);
    }

    public static TipDialog build(AppCompatActivity context) {
        return new TipDialog(context);
    }

    public TipDialog setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    public TipDialog show() {
        showDialog();
        new Handler(Looper.getMainLooper()).postDelayed(this::doDismiss, TIP_TIME);
        return this;
    }

    @Override
    protected View onCreateView() {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackground(roundedBox(Color.argb(0xCC, 0, 0, 0)));
        if (customView != null) {
            if (customView.getParent() != null) ((ViewGroup) customView.getParent()).removeView(customView);
            frame.addView(customView);
        }
        return frame;
    }
}
