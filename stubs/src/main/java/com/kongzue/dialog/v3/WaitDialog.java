// Stand-in for Kongzue Dialog V3 (not served): a waiting spinner with a message, closed by the app.
package com.kongzue.dialog.v3;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

public class WaitDialog extends BaseDialog {

    /** The wait dialog last shown, which {@link #dismiss()} closes. */
    private static WaitDialog current;

    private CharSequence message;
    private TextView messageView;

    private WaitDialog(AppCompatActivity context, CharSequence message) {
        super(context);
        this.message = message;
    }

    public static WaitDialog show(AppCompatActivity context, String message) {
        if (current != null) current.doDismiss();
        current = new WaitDialog(context, message);
        current.showDialog();
        return current;
    }

    public static void dismiss() {
        if (current != null) current.doDismiss();
        current = null;
    }

    public WaitDialog setMessage(String message) {
        this.message = message;
        if (messageView != null) messageView.setText(message);
        return this;
    }

    @Override
    protected View onCreateView() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(dp(24), dp(20), dp(24), dp(20));
        box.setBackground(roundedBox(Color.argb(0xCC, 0, 0, 0)));
        box.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setText(message);
        box.addView(messageView);
        return box;
    }
}
