/*
 * Shows a 280dp-wide centred consent dialog whose title includes the app name. The body text
 * carries a coloured clickable span that opens the privacy policy in a web view through ARouter.
 * The agree and disagree buttons report true or false to the listener given at construction and
 * then dismiss. Outside taps do not close the dialog.
 */
package com.lorlezo.lib_model.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.lorlezo.lib_model.Constants;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.util.Util;

public class PrivacyProtocolDialog extends Dialog {

    private Context context;
    private LayoutInflater mLayoutinflater;
    private TextView titleTextView;
    private TextView tv_content;
    private TextView tv_un_agree;
    private TextView tv_agree;


    private OnPrivacyProtocolClickListener mListener;

    /**
     * The listener is called without a null check in both button handlers, so it must be non-null.
     */
    public PrivacyProtocolDialog(Context ctx, OnPrivacyProtocolClickListener listener) {
        super(ctx, R.style.JPushDialogStyle);
        this.context = ctx;
        mLayoutinflater = LayoutInflater.from(context);
        this.mListener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = mLayoutinflater.inflate(R.layout.dialog_privacy_protocol, null);
        setContentView(view);
        tv_content = view.findViewById(R.id.tv_content);
        tv_agree = view.findViewById(R.id.tv_agree);
        tv_un_agree = view.findViewById(R.id.tv_un_agree);
        titleTextView = view.findViewById(R.id.title_textView);
        // The app name comes from Util.getAppKey and is placed between two fixed text pieces.
        titleTextView.setText("欢迎使用"+Util.INSTANCE.getAppKey(context, Util.APPKEYTYPE.APP_NAME)+"App");
        // The span wraps the text already in the layout, so the link's position depends on the
        // string defined in dialog_privacy_protocol.
        SpannableString spannableString = new SpannableString(tv_content.getText());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Navigates by route path, passing the page title and the URL from Constants as
                // string extras.
                ARouter.getInstance().build("/module_model/WebViewActivity")
                        .withString("web_view_title","隐私政策")
                        .withString("web_view_url", Constants.INSTANCE.getPrivacyUrl())
                        .navigation();
            }
        };
        // Characters 22 through 35 (end index 36 is exclusive) become the link. setSpan throws
        // IndexOutOfBoundsException if the content text is shorter than 36 characters.
        spannableString.setSpan(clickableSpan,22,36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span covers the same 22 to 36 range, so the coloured text matches the
        // clickable text exactly.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_0081e3)),22,36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, and
        // the link would do nothing.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        // Only width and gravity are changed on the window attributes, so the height comes from
        // the style and layout.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = SizeUtils.dp2px(280);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        setOnClick();
    }

    /**
     * Called once from onCreate, after the buttons have been found.
     */
    private void setOnClick(){
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer is reported before dismiss(), so the listener runs while the dialog
                // is still showing.
                mListener.agree(true);
                dismiss();
            }
        });
        tv_un_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.agree(false);
                dismiss();
            }
        });
    }




    public interface OnPrivacyProtocolClickListener {
        void agree(Boolean isAgree);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
