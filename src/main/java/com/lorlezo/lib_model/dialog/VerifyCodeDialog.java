/*
 * Runs the captcha in two steps: the caller shows the dialog, then passes each fetched
 * VerifyCodeData to setData, which clears the input and loads the picture. A confirm tap compares
 * the input against the stored data. On a miss the dialog clears the field and calls
 * refreshImgClick, leaving the caller to fetch and call setData again. The dialog never dismisses
 * itself on success, so the caller closes it after VerifySuccess.
 */
package com.lorlezo.lib_model.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.bean.login.VerifyCodeData;

/**
 * Picture captcha asked before an SMS code is sent: shows the picture of the data's "verify" (a
 * URL, a data: URI or plain Base64) and checks the typed text against its "code", ignoring case.
 * A match goes to VerifySuccess with the typed text; a miss, or a tap on the picture, asks the
 * listener for a new picture.
 */
public class VerifyCodeDialog extends Dialog {

    private VerifyCodeDialogListener mListener;
    /**
     * Null until the first setData. While it is null no input can match, so every confirm goes to
     * the error branch.
     */
    private VerifyCodeData mData;
    private ImageView mImage;
    private EditText mInput;

    public VerifyCodeDialog(Activity activity) {
        super(activity, R.style.WXServiceDialog);
    }

    public void setVerifyClickListener(VerifyCodeDialogListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_verify_code);
        mImage = findViewById(R.id.iv_verify_code);
        mInput = findViewById(R.id.et_verify_code);
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.refreshImgClick();
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are cut before checking, so " ab3x " is compared as "ab3x".
                String input = mInput.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.showShort("请输入图形验证码");
                } else if (mData != null && input.equalsIgnoreCase(mData.getCode())) {
                    if (mListener != null) {
                        mListener.VerifySuccess(input);
                    }
                } else {
                    ToastUtils.showShort("图形验证码错误");
                    // The field is cleared before a new picture is requested, so the next code is
                    // typed from scratch.
                    mInput.setText("");
                    if (mListener != null) {
                        mListener.refreshImgClick();
                    }
                }
            }
        });
    }

    /** Shows a new picture; call after show(). */
    public void setData(VerifyCodeData data) {
        mData = data;
        mInput.setText("");
        String verify = data.getVerify();
        // URLs and data: URIs go to Glide as strings. Anything else is treated as raw Base64 and
        // decoded to bytes first. Base64.decode throws IllegalArgumentException on text that is
        // not valid Base64.
        if (verify.startsWith("http") || verify.startsWith("data:")) {
            Glide.with(getContext()).load(verify).into(mImage);
        } else {
            Glide.with(getContext()).load(Base64.decode(verify, Base64.DEFAULT)).into(mImage);
        }
    }

    public interface VerifyCodeDialogListener {
        void refreshImgClick();

        void VerifySuccess(String verifyCode);
    }
}
