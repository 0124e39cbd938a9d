/*
 * Shows a home-screen ad image in a dialog that a touch outside cannot close. Either constructor
 * stores a ready Bitmap or an image URL, plus the jump target; onCreate finds the views and wires
 * the clicks. resetDialog sizes the window and child views and is the only place the image is
 * loaded, so nothing appears until it runs after the dialog is created.
 */
package com.lorlezo.lib_model.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.util.ADJumpUtils;
import com.lorlezo.lib_model.util.MyScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页广告弹窗
 */
public class HomeADDialog extends AlertDialog {

    private Context mContext;
    private LayoutInflater mLayoutinflater;
    private RoundedImageView riv_bg;
    private TextView tv_close;
    private TextView verticalLine;
    private Bitmap bitmap;
    private String imageUrl;
    private String webUrl;
    private String webType;



    public HomeADDialog(Context context, Bitmap bitmap, String webUrl, String webType) {
        super(context, R.style.WXServiceDialog);
        mContext = context;
        mLayoutinflater = LayoutInflater.from(mContext);
        this.bitmap = bitmap;
        this.webUrl = webUrl;
        this.webType = webType;

    }
    public HomeADDialog(Context context, String imageUrl, String webUrl, String webType) {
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
        View view = mLayoutinflater.inflate(R.layout.dialog_home_ad, null);
        setContentView(view);
        riv_bg = view.findViewById(R.id.riv_bg);
        tv_close= view.findViewById(R.id.tv_close);
        verticalLine = (TextView) view.findViewById(R.id.vertical_line);
        // Outside touches are ignored, but the back key still cancels the dialog, and that path
        // posts no event, unlike the close button.
        setCanceledOnTouchOutside(false);
        setOnClick();
    }

    private void setOnClick(){
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Posts the plain string HOME_GUIDE_SHOW on the default EventBus after closing, so
                // String subscribers receive it once the dialog is gone.
                EventBus.getDefault().post("HOME_GUIDE_SHOW");
            }
        });
        riv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the stored target through ADJumpUtils with the context given at
                // construction, then closes without posting the guide event.
                ADJumpUtils.INSTANCE.jumpActivityNew(webUrl, webType, mContext);
                dismiss();
            }
        });
    }
    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void reLoadImg() {
        // The cast assumes riv_bg sits in a RelativeLayout; the 57 top margin and 14 corner radius
        // are design units scaled by screen height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) riv_bg.getLayoutParams();
        layoutParams.topMargin = MyScreenUtils.INSTANCE.getConvertHeight(57);
        riv_bg.setLayoutParams(layoutParams);
        riv_bg.setCornerRadius(MyScreenUtils.INSTANCE.getConvertHeight(14));
        // A non-null bitmap takes precedence; otherwise imageUrl is loaded, which is null whenever
        // the Bitmap constructor was used.
        if(bitmap!=null) {
            Glide.with(mContext).load(bitmap).into(riv_bg);
        }else{
            Glide.with(mContext).load(imageUrl).into(riv_bg);
        }
    }

    private void setVerticalLineHeight() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) verticalLine.getLayoutParams();
        layoutParams.height = MyScreenUtils.INSTANCE.getConvertHeight(88);
        layoutParams.setMarginEnd(MyScreenUtils.INSTANCE.getConvertHeight(15));
        verticalLine.setLayoutParams(layoutParams);
    }

    private void setCloseImg() {
        ViewGroup.LayoutParams layoutParams =  tv_close.getLayoutParams();
        layoutParams.height = MyScreenUtils.INSTANCE.getConvertHeight(30);
        layoutParams.width = MyScreenUtils.INSTANCE.getConvertHeight(30);
        tv_close.setLayoutParams(layoutParams);
    }

    public void resetDialog(){
        // The window becomes the scaled 280 by 417 design box before the image is loaded and the
        // line and close control are sized.
        getWindow().setLayout(MyScreenUtils.INSTANCE.getConvertWidthByHeight(280, 417),MyScreenUtils.INSTANCE.getConvertHeight(417));
        reLoadImg();
        setVerticalLineHeight();
        setCloseImg();
    }

}
