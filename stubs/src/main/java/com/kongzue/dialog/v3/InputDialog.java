// Stand-in for Kongzue Dialog V3 (not served): a dialog with a title, a message, a text field and OK/cancel.
package com.kongzue.dialog.v3;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class InputDialog extends BaseDialog {

    private final CharSequence title, message, okButton, cancelButton;
    private OnInputDialogButtonClickListener okListener;

    private InputDialog(AppCompatActivity context, CharSequence title, CharSequence message,
                        CharSequence okButton, CharSequence cancelButton) {
        super(context);
        this.title = title;
        this.message = message;
        this.okButton = okButton;
        this.cancelButton = cancelButton;
    }

    public static InputDialog show(AppCompatActivity context, CharSequence title, CharSequence message,
                                   CharSequence okButton, CharSequence cancelButton) {
        InputDialog dialog = new InputDialog(context, title, message, okButton, cancelButton);
        dialog.showDialog();
        return dialog;
    }

    public InputDialog setOkButton(OnInputDialogButtonClickListener okListener) {
        this.okListener = okListener;
        return this;
    }

    @Override
    protected View onCreateView() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(dp(20), dp(16), dp(20), dp(8));
        box.setBackground(roundedBox(Color.WHITE));
        TextView titleView = text(title, Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        box.addView(titleView);
        box.addView(text(message, Color.DKGRAY));
        EditText input = new EditText(context);
        box.addView(input);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        TextView cancel = text(cancelButton, Color.GRAY);
        cancel.setOnClickListener(v -> doDismiss());
        TextView ok = text(okButton, Color.rgb(0x39, 0x82, 0xF7));
        ok.setOnClickListener(v -> {
            if (okListener == null || !okListener.onClick(this, v, input.getText().toString())) doDismiss();
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        box.addView(buttons);
        return box;
    }

    private TextView text(CharSequence value, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(color);
        view.setPadding(dp(8), dp(8), dp(8), dp(8));
        return view;
    }
}
