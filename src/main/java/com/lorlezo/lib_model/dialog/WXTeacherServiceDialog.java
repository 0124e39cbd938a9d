/*
 * Shows a non-cancelable WeChat contact dialog that counts down in whole seconds and then copies
 * the number and opens com.tencent.mm on its own. Each constructor fills the number, the images
 * and the countdown start. The Kefu constructor also turns on a QR image and custom colours, and
 * the longest constructor adds a tappable tip. onCreate binds the views and posts the first tick
 * to an IntentHandler. Each tick lowers downTime by one and reposts itself until the count reaches
 * zero, then calls goToWx. dismiss stops the ticks, and goToWx always ends by dismissing.
 */
package com.lorlezo.lib_model.dialog;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.bean.personal.Kefu;
import com.lorlezo.lib_model.help.GlideHelp;
import com.lorlezo.lib_model.help.UnlockHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.ref.WeakReference;

public class WXTeacherServiceDialog extends AlertDialog {
    /**
     * Default colours for the countdown text and the hint, used as they are unless the Kefu
     * constructor replaces them.
     */
    private String defaultTimeDowmColor = "#F8BA13";
    private String defaultTimeDownTextColor = "#A2DBF8";

    private String wxBgImg = "";
    private LayoutInflater mLayoutinflater;
    private RoundedImageView riv_bg;
    private TextView tv_close;
    private TextView tv_teacher_num;
    private LinearLayout ll_open;
    private Context mContext;
    private String imageUrl;
    private String wxNum;
    private int downTime;
    private TextView tv_time;
    /**
     * Only ticks seen while this is true change the count; dismiss clears it, so a tick already
     * dispatched after dismissal does nothing.
     */
    private boolean isChange;
    private IntentHandler handler;
    private ImageView wxQRCode;
    /**
     * True only after the Kefu constructor, which decides whether the QR image and custom colours
     * are shown.
     */
    private boolean isCustomer = false;
    private boolean isQuantitong = false;
    private String quantitongUrl = "";
    private String quantitongServiceIds = "";
    private String quantitongText = "";
    private TextView tv_quantitong_tips;

    private TextView tv_hint;
    public WXTeacherServiceDialog(Context mContext, Kefu kefu) {
        super(mContext, R.style.WXServiceDialog);
        this.mContext = mContext;
        mLayoutinflater = LayoutInflater.from(this.mContext);
        this.imageUrl = kefu.getBg_img_url();
        this.wxNum = kefu.getWx_number();
        // Integer.valueOf throws NumberFormatException on a non-numeric value, and this
        // constructor does not map 0 or an empty value to a default.
        this.downTime = Integer.valueOf(kefu.getDown_time());
        // The server value gets a leading '#' so Color.parseColor can read it: for example,
        // "F8BA13" becomes "#F8BA13". A value in any other form makes parseColor throw in
        // onCreate.
        this.defaultTimeDowmColor = "#" + kefu.getDown_time_color();
        this.defaultTimeDownTextColor = "#" + kefu.getDown_text_color();
        this.wxBgImg = kefu.getWx_img_url();
        isChange = true;
        isCustomer = true;
    }

    public WXTeacherServiceDialog(Context mContext, String imageUrl, String wxNum, String downTimeText) {
        super(mContext, R.style.WXServiceDialog);
        this.mContext = mContext;
        mLayoutinflater = LayoutInflater.from(this.mContext);
        this.imageUrl = imageUrl;
        this.wxNum = wxNum;
        // A null, empty or "0" value falls back to 10 seconds; any other value must parse as an
        // integer.
        if (downTimeText == null || downTimeText.equals("0") || downTimeText.equals("")) {
            this.downTime = 10;
        } else {
            this.downTime = Integer.valueOf(downTimeText);
        }
        isChange = true;
    }

    public WXTeacherServiceDialog(Context mContext, String imageUrl, String wxNum, String downTimeText, Boolean isQuantitong, String quantitongUrl, String quantitongServiceIds, String quantitongText) {
        super(mContext, R.style.WXServiceDialog);
        this.mContext = mContext;
        mLayoutinflater = LayoutInflater.from(this.mContext);
        this.imageUrl = imageUrl;
        this.wxNum = wxNum;
        if (downTimeText == null || downTimeText.equals("0") || downTimeText.equals("")) {
            this.downTime = 10;
        } else {
            this.downTime = Integer.valueOf(downTimeText);
        }
        // The Boolean is unboxed here, so a null argument throws NullPointerException.
        this.isQuantitong = isQuantitong;
        this.quantitongUrl = quantitongUrl;
        this.quantitongServiceIds = quantitongServiceIds;
        this.quantitongText = quantitongText;
        isChange = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = mLayoutinflater.inflate(R.layout.dialog_wx_teacher_service, null);
        setContentView(contentView);
        riv_bg = (RoundedImageView) contentView.findViewById(R.id.riv_bg);
        tv_close = (TextView) contentView.findViewById(R.id.tv_close);
        ll_open = (LinearLayout) contentView.findViewById(R.id.ll_open);
        tv_teacher_num = (TextView) contentView.findViewById(R.id.tv_teacher_num);
        tv_time = (TextView) contentView.findViewById(R.id.tv_time);
        tv_hint = (TextView) contentView.findViewById(R.id.tv_hint);
        wxQRCode = (ImageView) contentView.findViewById(R.id.wx_bg);
        tv_quantitong_tips = (TextView) contentView.findViewById(R.id.tv_quantitong_tips);
        if (isCustomer) {
            wxQRCode.setVisibility(View.VISIBLE);
            // Custom colours and the QR image apply only to the Kefu constructor; the other
            // constructors hide the QR view.
            tv_time.setTextColor(Color.parseColor(defaultTimeDowmColor));
            Glide.with(mContext).load(wxBgImg).apply(GlideHelp.INSTANCE.defaultOptions()).into(wxQRCode);
            tv_hint.setTextColor(Color.parseColor(defaultTimeDownTextColor));

        } else {
            wxQRCode.setVisibility(View.GONE);
        }
        Glide.with(mContext).load(imageUrl).into(riv_bg);
        // Shows the starting count, for example "10S"; each tick rewrites it as "9S ", "8S " and
        // so on.
        tv_time.setText(downTime + "S");
        tv_teacher_num.setText("老师微信:" + wxNum);
        if (isQuantitong) {
            tv_quantitong_tips.setVisibility(View.VISIBLE);
            tv_quantitong_tips.setText(UnlockHelper.Companion.getQuantitongSpan(quantitongText));
            // The tip is always shown when isQuantitong is set, but it is clickable only when the
            // URL is non-null and passes RegexUtils.isURL.
            if (quantitongUrl != null && RegexUtils.isURL(quantitongUrl)) {
                tv_quantitong_tips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UnlockHelper.Companion.gotoQuantitongH5(quantitongUrl, quantitongServiceIds);
                        dismiss();
                    }
                });
            }
        } else {
            tv_quantitong_tips.setVisibility(View.GONE);
        }
        // Touches outside the dialog are ignored, so only the close button, the open button or the
        // countdown end it.
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = SizeUtils.dp2px(280);
        layoutParams.height = SizeUtils.dp2px(470);
        getWindow().setAttributes(layoutParams);
        setOnClick();
        // The handler is made on the thread running onCreate and uses its looper, so the ticks run
        // there and can update views. Its first message arrives after one second.
        handler = new IntentHandler(this);
        handler.sendEmptyMessageDelayed(0, 1000);

    }

    private void setOnClick() {
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ll_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToWx();
            }
        });
    }

    @Override
    public void dismiss() {
        // Removing queued ticks and clearing isChange together stop the countdown, whether the
        // close button, goToWx or outside code calls this.
        handler.removeMessages(0);
        isChange = false;
        super.dismiss();
    }

    private void goToWx() {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将微信号复制到剪贴板
        ClipData mClipData = ClipData.newPlainText("phone", wxNum);
        cm.setPrimaryClip(mClipData);

        // Without a launch intent for com.tencent.mm, the number stays copied, a toast is shown
        // and the dialog closes without launching anything.
        if (mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mm") == null) {
            Toast.makeText(mContext, "您还未下载微信客户端", Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        }


        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        mContext.startActivity(intent);
        dismiss();

    }


    /**
     * A static class holding only a weak reference, so queued messages do not keep the dialog
     * reachable.
     */
    private static class IntentHandler extends Handler {
        private WeakReference<WXTeacherServiceDialog> weakReference;

        public IntentHandler(WXTeacherServiceDialog activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            WXTeacherServiceDialog dialog = weakReference.get();
            if (dialog == null) {
                return;
            }
            // With downTime 10, ticks at seconds 1 through 9 show 9 down to 1 and repost. The tick
            // at second 10 reaches 0 and calls goToWx. A start value of 0 or less becomes negative
            // on the first tick and also calls goToWx after one second.
            if (dialog.isChange) {
                dialog.downTime--;
                dialog.tv_time.setText(dialog.downTime + "S ");
                if (dialog.downTime > 0) {
                    this.sendEmptyMessageDelayed(0, 1000);
                } else {
                    dialog.goToWx();
                }
            }
            super.handleMessage(message);
        }
    }
}
