/*
 * Fixed-size AlertDialog that shows one remote image and closes itself. The constructor stores the
 * context, a LayoutInflater and three strings. onCreate inflates dialog_home_ad, loads imageUrl
 * into the rounded image with Glide and sets the window to 280×417 dp. It also blocks cancelling
 * by an outside touch and wires the close text to dismiss.
 */
package com.lorlezo.module_tiku.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.lorlezo.lib_model.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class DaKaGiftDialog extends AlertDialog {
    private RoundedImageView     riv_bg;
    private TextView             tv_close;
    private Context              mContext;
    private LayoutInflater       mLayoutinflater;

    private String imageUrl,webUrl,webType;


    public DaKaGiftDialog(Context context,String imageUrl,String webUrl,String webType) {
        // Applies the lib_model WXServiceDialog theme to the whole window.
        super(context, R.style.WXServiceDialog);
        mContext = context;
        mLayoutinflater = LayoutInflater.from(mContext);
        this.imageUrl = imageUrl;
        this.webUrl = webUrl;
        this.webType = webType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent, so its root layout params are not applied; the
        // window size set further down decides the dialog's dimensions.
        View view = mLayoutinflater.inflate(R.layout.dialog_home_ad, null);
        setContentView(view);
        riv_bg = view.findViewById(R.id.riv_bg);
        tv_close = view.findViewById(R.id.tv_close);

        // Loads asynchronously with the dialog context, so the image can appear after the dialog
        // is already showing.
        Glide.with(mContext).load(imageUrl).into(riv_bg);

        // 点击弹窗外面不能取消
        this.setCanceledOnTouchOutside(false);
        // The window attributes are changed after setContentView so that the size is set on the
        // window that now holds the content; 280 dp converts to pixels through the device density.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = SizeUtils.dp2px(280);
        attributes.height = SizeUtils.dp2px(417);
        getWindow().setAttributes(attributes);
        setOnClick();
    }

    private void setOnClick() {
        // The close text is the only control this dialog wires, because touching outside is
        // disabled above.
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
