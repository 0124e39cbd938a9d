/*
 * Shows the same non-cancelable countdown dialog for a WeChat contact as the teacher dialog, but
 * without the tip and with a 417 dp tall window. The caller can register a FinishView callback
 * that runs on every dismissal. The Kefu constructor enables the QR image and server colours,
 * while the other constructor uses only the given images and number. onCreate binds the views and
 * starts an IntentHandler that ticks once a second. When the count reaches zero, goToWx copies the
 * number, tries to open com.tencent.mm and dismisses, which stops the ticks and fires the
 * callback.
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

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.bean.personal.Kefu;
import com.lorlezo.lib_model.help.GlideHelp;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.ref.WeakReference;

public class WXTeacherServiceExpDialog extends AlertDialog {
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
     * Gate for the ticks: dismiss sets it false, so a tick already being handled after dismissal
     * neither counts down nor calls goToWx.
     */
    private boolean isChange;
    private IntentHandler handler;
    private ImageView wxQRCode;
    private boolean isCustomer = false;
    private TextView tv_hint;

    public WXTeacherServiceExpDialog(Context mContext, Kefu kefu) {
        super(mContext, R.style.WXServiceDialog);
        this.mContext = mContext;
        mLayoutinflater = LayoutInflater.from(this.mContext);
        this.imageUrl = kefu.getBg_img_url();
        this.wxNum = kefu.getWx_number();
        // No default here: a non-numeric value throws NumberFormatException, and 0 makes the first
        // tick go straight to goToWx.
        this.downTime = Integer.valueOf(kefu.getDown_time());
        // The colours are stored with a '#' prefix and parsed only in onCreate, so a malformed
        // server value fails when the dialog is shown.
        this.defaultTimeDowmColor = "#" + kefu.getDown_time_color();
        this.defaultTimeDownTextColor = "#" + kefu.getDown_text_color();
        this.wxBgImg = kefu.getWx_img_url();
        isChange = true;
        isCustomer = true;

    }

    public WXTeacherServiceExpDialog(Context mContext, String imageUrl, String wxNum, String downTimeText) {
        super(mContext, R.style.WXServiceDialog);
        this.mContext = mContext;
        mLayoutinflater = LayoutInflater.from(this.mContext);
        this.imageUrl = imageUrl;
        this.wxNum = wxNum;
        // A null, empty or "0" value means a 10-second countdown.
        if (downTimeText == null || downTimeText.equals("0") || downTimeText.equals("")) {
            this.downTime = 10;
        } else {
            this.downTime = Integer.valueOf(downTimeText);
        }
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
        // Only the Kefu constructor sets isCustomer, so only it shows the QR image and applies the
        // custom text colours.
        if (isCustomer) {
            wxQRCode.setVisibility(View.VISIBLE);
            tv_time.setTextColor(Color.parseColor(defaultTimeDowmColor));
            Glide.with(mContext).load(wxBgImg).apply(GlideHelp.INSTANCE.defaultOptions()).into(wxQRCode);
            tv_hint.setTextColor(Color.parseColor(defaultTimeDownTextColor));

        } else {
            wxQRCode.setVisibility(View.GONE);
        }
        Glide.with(mContext).load(imageUrl).into(riv_bg);
        tv_time.setText(downTime + "S");
        tv_teacher_num.setText("老师微信:" + wxNum);
        // Outside touches do not close it; the close button, the open button and the countdown end
        // are the ways out.
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = SizeUtils.dp2px(280);
        layoutParams.height = SizeUtils.dp2px(417);
        getWindow().setAttributes(layoutParams);
        // The handler must exist before any dismiss, because dismiss removes its messages; the
        // first tick is posted one second after creation.
        handler = new IntentHandler(this);
        setOnClick();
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
        // Queued ticks are removed first and isChange is cleared, so no later tick calls goToWx
        // again after the dialog closes.
        handler.removeMessages(0);
        isChange = false;
        super.dismiss();
        // The callback runs after every dismissal, including the one at the end of goToWx, whether
        // or not com.tencent.mm could be launched.
        if (null != mFinishView) {
            mFinishView.onFinishView();
        }
    }


    private void goToWx() {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将微信号复制到剪贴板
        ClipData mClipData = ClipData.newPlainText("phone", wxNum);
        cm.setPrimaryClip(mClipData);

        // If the app cannot be launched, the number is still copied, a toast is shown, and dismiss
        // fires FinishView.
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
     * Optional listener set by the caller; it stays null unless setFinishView is called, and then
     * dismiss skips it.
     */
    private FinishView mFinishView;

    public void setFinishView(FinishView mFinishView) {
        this.mFinishView = mFinishView;
    }

    public interface FinishView {
        void onFinishView();

    }


    /**
     * The weak reference lets the dialog be collected while a delayed tick is still queued; a tick
     * that finds it gone simply returns.
     */
    private static class IntentHandler extends Handler {
        private WeakReference<WXTeacherServiceExpDialog> weakReference;

        public IntentHandler(WXTeacherServiceExpDialog activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            WXTeacherServiceExpDialog dialog = weakReference.get();
            if (dialog == null) {
                return;
            }
            // Counting from 3: the tick at second 1 shows "2S " and reposts, and the tick at
            // second 2 shows "1S " and reposts. The tick at second 3 reaches 0 and runs goToWx.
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
