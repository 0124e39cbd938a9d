/*
 * Offers two picture sources plus cancel, and each button dismisses the dialog first. The camera
 * and album choices then call the matching method of one listener; cancel calls nothing. Window
 * placement happens in onCreate after setContentView. As a result the dialog appears at the bottom
 * of the screen, full width and only as tall as its content.
 */
package com.lorlezo.lib_model.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lorlezo.lib_model.R;

/**
 * Bottom dialog to pick where a picture comes from: "拍照" (camera) or "从相册选择" (album), under
 * the given title.
 */
public class SelectImgDialog extends AlertDialog {

    private final String mTitle;
    private SelectImgClickListener mListener;

    public SelectImgDialog(Activity activity, String title) {
        super(activity, R.style.WXServiceDialog);
        mTitle = title;
    }

    public void setSelectImgListener(SelectImgClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_img);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // MATCH_PARENT width replaces the theme's window width. WRAP_CONTENT keeps the height to
        // the title and the rows.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tv_title)).setText(mTitle);
        findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A null listener is allowed. The dialog still closes and nothing else happens.
                if (mListener != null) {
                    mListener.takePhotoSelected();
                }
            }
        });
        findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.albumSelected();
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface SelectImgClickListener {
        void takePhotoSelected();

        void albumSelected();
    }
}
