/*
 * Builds a confirm/cancel prompt. The two constructors differ only in whether a cancel callback
 * exists. The views are looked up in onCreate, which runs on the first show(), so the setters that
 * change texts or the confirm colour depend on that having happened first. Each button dismisses
 * the dialog before it notifies, so a listener that opens another dialog does so after this one is
 * gone.
 */
package com.lorlezo.lib_model.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorlezo.lib_model.R;

/**
 * Two-button confirmation: a message with "取消" and "确定". Confirm dismisses and calls the
 * confirm listener, cancel dismisses and calls the cancel listener if one was given. The texts can
 * be changed after show().
 */
public class HintDialog extends AlertDialog {

    /**
     * Both listeners are fixed at construction. Both click handlers check for null, so either
     * listener may be absent.
     */
    private final ConfrimButtonListener mConfirmListener;
    private final CancelButtonListener mCancelListener;
    /**
     * These stay null until onCreate. setContent, setCancelText, setConfirmText and
     * setRightBtnColor all write through these fields.
     */
    private TextView mContent;
    private TextView mCancel;
    private TextView mConfirm;

    public HintDialog(Context context, ConfrimButtonListener confirmListener) {
        // Passes null for the cancel listener, so the cancel button only closes the dialog.
        this(context, confirmListener, null);
    }

    public HintDialog(Context context, ConfrimButtonListener confirmListener, CancelButtonListener cancelListener) {
        super(context, R.style.WXServiceDialog);
        mConfirmListener = confirmListener;
        mCancelListener = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint);
        mContent = findViewById(R.id.tv_content);
        mCancel = findViewById(R.id.tv_cancel);
        mConfirm = findViewById(R.id.tv_confirm);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCancelListener != null) {
                    mCancelListener.onButtonClick();
                }
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mConfirmListener != null) {
                    mConfirmListener.onButtonClick();
                }
            }
        });
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    public void setCancelText(String text) {
        mCancel.setText(text);
    }

    public void setConfirmText(String text) {
        mConfirm.setText(text);
    }

    /**
     * Takes a colour resource id, not a colour value. The id is resolved through ContextCompat
     * against the dialog's context, so an already resolved colour int would be looked up as an id.
     */
    public void setRightBtnColor(int colorRes) {
        mConfirm.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public interface ConfrimButtonListener {
        void onButtonClick();
    }

    public interface CancelButtonListener {
        void onButtonClick();
    }
}
