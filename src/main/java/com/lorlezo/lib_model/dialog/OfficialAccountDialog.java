/*
 * Shows a modal dialog with a rounded image loaded from a URL, a close button, a clickable bottom
 * area that reports to the caller's OnClickListener, and an optional tappable tips line. The
 * constructors only store values. onCreate inflates dialog_wx_gzh, finds the views and wires the
 * clicks, so the view fields stay null until the dialog is first shown. resetLayoutParams, called
 * after show(), sizes the window and each child through MyScreenUtils and is the only place the
 * image is loaded. Every click path ends in dismiss().
 */
package com.lorlezo.lib_model.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.help.UnlockHelper;
import com.lorlezo.lib_model.util.MyScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 微信公众号弹框
 */
public class OfficialAccountDialog extends AlertDialog {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Optional: the bottom-area handler checks it for null before calling it.
     */
    private OnClickListener mListener;
    private RoundedImageView imageView;
    private TextView closeIcon;
    /**
     * Passed to Glide only in setImageView, so no image appears unless resetLayoutParams runs.
     */
    private String unLockImg;
    private RelativeLayout rootView;
    private TextView verticalLine;
    private RelativeLayout bottomLayout;
    /**
     * With the two-argument constructor these keep their defaults, so the tips line is hidden.
     */
    private boolean isQuantitong = false;
    private String quantitongUrl = "";
    private TextView quantitongTips;
    private String quantitongServiceIds = "";
    private String quantitongText = "";//全题通广告文字

    public OfficialAccountDialog(android.content.Context context, String unLockImg){
        super(context, R.style.WXServiceDialog);
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.unLockImg = unLockImg;

    }

    /**
     * quantitongUrl may be null. onCreate then shows the tips line but attaches no click handler
     * to it.
     */
    public OfficialAccountDialog(android.content.Context context, String unLockImg, boolean isQuantitong, String quantitongUrl,String quantitongServiceIds,String quantitongText){
        super(context, R.style.WXServiceDialog);
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.unLockImg = unLockImg;
        this.isQuantitong = isQuantitong;
        this.quantitongUrl = quantitongUrl;
        this.quantitongServiceIds = quantitongServiceIds;
        this.quantitongText = quantitongText;
    }

    /**
     * CheckResult is suppressed because the Disposables returned by subscribe are not kept.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = mLayoutInflater.inflate(R.layout.dialog_wx_gzh, null);
        setContentView(view);
        closeIcon = view.findViewById(R.id.tv_close);
        rootView = view.findViewById(R.id.rootView);
        verticalLine = view.findViewById(R.id.vertical_line);
        imageView = view.findViewById(R.id.riv_bg);
        bottomLayout = view.findViewById(R.id.rl_wx_hy);
        quantitongTips = view.findViewById(R.id.tv_quantitong_tips);
        // When the flag is on, the tips text is always set. A tap handler is added only when the
        // URL is non-null and RegexUtils.isURL accepts it.
        if (isQuantitong){
            quantitongTips.setVisibility(View.VISIBLE);
            quantitongTips.setText(UnlockHelper.Companion.getQuantitongSpan(quantitongText));
            if (quantitongUrl!=null&&RegexUtils.isURL(quantitongUrl)){
                quantitongTips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opening the link also closes the dialog.
                        UnlockHelper.Companion.gotoQuantitongH5(quantitongUrl,quantitongServiceIds);
                        dismiss();
                    }
                });
            }
        }else {
            quantitongTips.setVisibility(View.GONE);
        }
        // throttleFirst lets only the first click in each 300 ms window through, so a fast double
        // tap dismisses once. For the bottom area, it also calls the listener only once.
        RxView.clicks(closeIcon).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });
        RxView.clicks(bottomLayout).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The listener runs before dismiss(), while the dialog is still showing.
                if (mListener != null) {
                    mListener.onClick();
                }
                dismiss();
            }
        });
        // Outside taps no longer close the dialog. The back key still cancels it, because
        // cancelable is left at its Dialog default.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Must be called after show(): the views it resizes are looked up in onCreate and are null
     * before that. The window and rootView use the same 280/520 pair, so the root view gets the
     * same converted size as the window.
     */
    public void resetLayoutParams(){

        getWindow().setLayout(MyScreenUtils.INSTANCE.getConvertWidthByHeight(280f, 520f),MyScreenUtils.INSTANCE.getConvertHeight(520f));
        setRootView();
        setCloseIcon();
        setVerticalLine();
        setImageView();
        setBottomLayout();
    }

    private void setRootView(){
        // The cast requires rootView's parent in dialog_wx_gzh to be a LinearLayout. Any other
        // parent type throws ClassCastException here.
        LinearLayout.LayoutParams rootLayoutParams = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        rootLayoutParams.height = MyScreenUtils.INSTANCE.getConvertHeight(520f);
        rootLayoutParams.width = MyScreenUtils.INSTANCE.getConvertWidthByHeight(280f, 520f);
        rootView.setLayoutParams(rootLayoutParams);
    }
    private void setCloseIcon(){
        RelativeLayout.LayoutParams closeLayoutParams = (RelativeLayout.LayoutParams) closeIcon.getLayoutParams();
        // Width and height both come from getConvertHeight(30f), so the close icon stays square.
        closeLayoutParams.width = MyScreenUtils.INSTANCE.getConvertHeight(30f);
        closeLayoutParams.height = MyScreenUtils.INSTANCE.getConvertHeight(30f);
        closeIcon.setLayoutParams(closeLayoutParams);
    }
    private void setVerticalLine(){
        RelativeLayout.LayoutParams verticalLineLayoutParams = (RelativeLayout.LayoutParams) verticalLine.getLayoutParams();
        verticalLineLayoutParams.height = MyScreenUtils.INSTANCE.getConvertHeight(80f);
        verticalLineLayoutParams.setMarginEnd(MyScreenUtils.INSTANCE.getConvertHeight(15f));
        verticalLine.setLayoutParams(verticalLineLayoutParams);
    }
    /**
     * Size, top margin and corner radius are all set before Glide loads unLockImg into the resized
     * view.
     */
    private void setImageView(){
        RelativeLayout.LayoutParams imageViewLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        imageViewLayoutParams.height = MyScreenUtils.INSTANCE.getConvertHeight(360f);
        imageViewLayoutParams.width = MyScreenUtils.INSTANCE.getConvertWidthByHeight(280f, 360f);
        imageViewLayoutParams.topMargin = MyScreenUtils.INSTANCE.getConvertHeight(57f);
        imageView.setLayoutParams(imageViewLayoutParams);
        imageView.setCornerRadius(MyScreenUtils.INSTANCE.getConvertHeight(14f));
        Glide.with(mContext).load(unLockImg).into(imageView);
    }
    private void setBottomLayout(){
        // Start and end margins use the same converted 40 value, giving equal side insets.
        RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        bottomLayoutParams.height = MyScreenUtils.INSTANCE.getConvertHeight(44f);
        bottomLayoutParams.setMarginEnd(MyScreenUtils.INSTANCE.getConvertHeight(40f));
        bottomLayoutParams.setMarginStart(MyScreenUtils.INSTANCE.getConvertHeight(40f));
        bottomLayoutParams.topMargin = MyScreenUtils.INSTANCE.getConvertHeight(20f);
        bottomLayout.setLayoutParams(bottomLayoutParams);
    }

    /**
     * Called only by the bottom-area click, before the dialog dismisses.
     */
    public interface OnClickListener {
        void onClick();
    }

    /**
     * The click handler reads mListener at click time, so this works before or after show().
     */
    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }
}
