/*
 * Shows a text given at construction and offers two ways to close. Only the confirm path notifies
 * the listener. The listener may be set any time before the tap, because the handler reads the
 * field when the tap happens.
 */
package com.lorlezo.lib_model.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorlezo.lib_model.R;

/**
 * Notes shown before a mock exam starts; "进入考试" closes it and calls the tips listener, the close
 * button only closes it.
 */
public class MokaoEnterTipsDialog extends AlertDialog {

    private final String mContent;
    private TipsListener mTipsListener;

    public MokaoEnterTipsDialog(Activity activity, String content) {
        super(activity, R.style.WXServiceDialog);
        mContent = content;
    }

    public void setMTipsListener(TipsListener listener) {
        mTipsListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mokao_enter_tips);
        ((TextView) findViewById(R.id.tv_content)).setText(mContent);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the listener can open the
                // exam screen or another dialog while this one is no longer showing.
                dismiss();
                if (mTipsListener != null) {
                    mTipsListener.onclick();
                }
            }
        });
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface TipsListener {
        void onclick();
    }
}
