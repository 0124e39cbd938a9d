/*
 * Shows a modal dialog with a rounded image, a confirm button, a cancel button, a close area and
 * an optional tappable tips line. The constructors store strings only. onCreate inflates
 * dialog_unlocking, loads the image through Glide with GlideHelp options, replaces the button
 * texts when they are given, and wires throttled clicks. The show override centres the window and
 * blocks outside taps. resetLayoutParams, called after show(), sizes the window and children from
 * the WIDTH and HEIGHT design values through MyScreenUtils. Only the confirm button reaches the
 * caller's OnClickListener, and every click path dismisses.
 */
package com.lorlezo.lib_model.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.help.GlideHelp;
import com.lorlezo.lib_model.help.UnlockHelper;
import com.lorlezo.lib_model.util.MyScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class PositiveUnlockDialog extends AlertDialog {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private RoundedImageView imageView;
    private String bgImg;
    private RelativeLayout rootView;
    private LinearLayout bottomLayout;
    private TextView toMarket;
    private TextView cancelText;
    /**
     * Read without a null check by the confirm handler, so it must be set before that button can
     * be tapped.
     */
    private OnClickListener mListener;
    private RelativeLayout closeLayout;
    private TextView closeIcon;
    /**
     * Used only when non-empty. A null or empty value leaves the text defined in the layout.
     */
    private String appraiseStr;
    private String cancelStr;
    private boolean isQuantitong = false;
    private String quantitongUrl = "";
    private TextView tv_quantitong_tips;
    private String quantitongServiceIds = "";
    private String quantitongText = "";//全题通广告文字
    /**
     * A design-size pair shared by the window and rootView, so both get the same converted size.
     * The image reuses WIDTH but has its own height of 260.
     */
    private float WIDTH = 280;
    private float HEIGHT = 400;

    public PositiveUnlockDialog(android.content.Context context, String bgImg,String appraiseStr,String cancelStr){
        super(context, R.style.WXServiceDialog);
        this.mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        this.bgImg = bgImg;
        this.appraiseStr = appraiseStr;
        this.cancelStr = cancelStr;

    }
    /**
     * Adds the tips-line settings. A null quantitongUrl leaves the tips line visible but with no
     * tap handler.
     */
    public PositiveUnlockDialog(android.content.Context context, String bgImg,String appraiseStr,String cancelStr,boolean isQuantitong,String quantitongUrl,String quantitongServiceIds,String quantitongText){
        super(context, R.style.WXServiceDialog);
        this.mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        this.bgImg = bgImg;
        this.appraiseStr = appraiseStr;
        this.cancelStr = cancelStr;
        this.isQuantitong = isQuantitong;
        this.quantitongUrl = quantitongUrl;
        this.quantitongServiceIds = quantitongServiceIds;
        this.quantitongText = quantitongText;
    }

    /**
     * CheckResult is suppressed because none of the Disposables from subscribe are stored.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = layoutInflater.inflate(R.layout.dialog_unlocking, null);
        setContentView(view);
        rootView = view.findViewById(R.id.rootView);
        imageView = view.findViewById(R.id.riv_bg);
        closeLayout = view.findViewById(R.id.rl_close);
        closeIcon = view.findViewById(R.id.tv_close);
        toMarket = view.findViewById(R.id.tv_to_mark);
        cancelText = view.findViewById(R.id.tv_not_like);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        tv_quantitong_tips = view.findViewById(R.id.tv_quantitong_tips);
        // The tips line is shown with its span text whenever the flag is set. Taps are handled
        // only for a non-null URL that RegexUtils.isURL accepts, and they open the link and then
        // dismiss.
        if (isQuantitong){
            tv_quantitong_tips.setVisibility(View.VISIBLE);
            tv_quantitong_tips.setText(UnlockHelper.Companion.getQuantitongSpan(quantitongText));
            if (quantitongUrl!=null&&RegexUtils.isURL(quantitongUrl)){
                tv_quantitong_tips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UnlockHelper.Companion.gotoQuantitongH5(quantitongUrl,quantitongServiceIds);
                        dismiss();
                    }
                });
            }
        }else {
            tv_quantitong_tips.setVisibility(View.GONE);
        }
        // The image is loaded here and loaded again in setImageView after resizing, so it shows
        // even if resetLayoutParams is never called.
        Glide.with(mContext).load(bgImg).apply(GlideHelp.INSTANCE.answerOptions()).into(imageView);
        // TextUtils.isEmpty is true for both null and an empty string. In either case the layout's
        // own button text stays.
        if (!TextUtils.isEmpty(appraiseStr)){
            toMarket.setText(appraiseStr);
        }
        if (!TextUtils.isEmpty(cancelStr)){
            cancelText.setText(cancelStr);
        }
        // The handler sits on closeLayout, the 40-unit touch area, rather than on the 10-unit
        // closeIcon inside it. This makes the target larger than the icon.
        RxView.clicks(closeLayout).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });
        // Cancel only dismisses: the listener is not told.
        RxView.clicks(cancelText).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });
        // Throttled to one click per 300 ms, so a double tap cannot call the listener twice.
        RxView.clicks(toMarket).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mListener.onClick();
                dismiss();
            }
        });
    }

    /**
     * Needs the views found in onCreate, so it must run after show(). Before that the fields are
     * null.
     */
    public void resetLayoutParams(){
        Window window = getWindow();
        window.setLayout(MyScreenUtils.INSTANCE.getConvertWidthByHeight(WIDTH, HEIGHT),MyScreenUtils.INSTANCE.getConvertHeight(HEIGHT));
        setRootView();
        setImageView();
        setCloseIcon();
        setBottomLayout();
    }

    /**
     * The first super.show() triggers onCreate. Gravity and the outside-touch setting are then
     * applied after each show.
     */
    @Override
    public void show(){
        super.show();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }

    private void setRootView(){
        // Plain ViewGroup.LayoutParams are enough here because only width and height change, so
        // rootView's parent type does not matter.
        ViewGroup.LayoutParams rootLayoutParams = rootView.getLayoutParams();
        rootLayoutParams.height = MyScreenUtils.INSTANCE.getConvertHeight(HEIGHT);
        rootLayoutParams.width = MyScreenUtils.INSTANCE.getConvertWidthByHeight(WIDTH, HEIGHT);
        rootView.setLayoutParams(rootLayoutParams);
    }

    private void setImageView(){
        RelativeLayout.LayoutParams imageViewLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        imageViewLayoutParams.height = MyScreenUtils.INSTANCE.getConvertHeight(260f);
        imageViewLayoutParams.width = MyScreenUtils.INSTANCE.getConvertWidthByHeight(WIDTH, 260f);
        imageView.setLayoutParams(imageViewLayoutParams);
        // Only the top two corners get the converted 14 radius. The bottom corners are passed 0
        // and stay square.
        imageView.setCornerRadius(MyScreenUtils.INSTANCE.getConvertHeight(14f),MyScreenUtils.INSTANCE.getConvertHeight(14f),0,0);
        Glide.with(mContext).load(bgImg).apply(GlideHelp.INSTANCE.answerOptions()).into(imageView);
    }

    private void setCloseIcon() {
        // The touch area is 40 by 40 while the icon inside is 10 by 10. Both are converted with
        // getConvertHeight, so each stays square.
        RelativeLayout.LayoutParams closeLayoutParams = (RelativeLayout.LayoutParams) closeLayout.getLayoutParams();
        closeLayoutParams.width = MyScreenUtils.INSTANCE.getConvertHeight(40f);
        closeLayoutParams.height = MyScreenUtils.INSTANCE.getConvertHeight(40f);
        closeLayout.setLayoutParams(closeLayoutParams);

        RelativeLayout.LayoutParams closeIconParams = (RelativeLayout.LayoutParams) closeIcon.getLayoutParams();
        closeIconParams.width = MyScreenUtils.INSTANCE.getConvertHeight(10f);
        closeIconParams.height = MyScreenUtils.INSTANCE.getConvertHeight(10f);
        closeIcon.setLayoutParams(closeIconParams);
    }

    private void setBottomLayout(){
        // getConvertFontSize returns an int, and TextView.setTextSize(float) reads it in sp. Both
        // buttons share this one value.
        int fontSize  = MyScreenUtils.INSTANCE.getConvertFontSize(14);
        LinearLayout.LayoutParams markLayoutParams = (LinearLayout.LayoutParams) toMarket.getLayoutParams();
        markLayoutParams.height = MyScreenUtils.INSTANCE.getConvertHeight(50f);
        toMarket.setLayoutParams(markLayoutParams);
        toMarket.setTextSize(fontSize);
        LinearLayout.LayoutParams cancelLayoutParams = (LinearLayout.LayoutParams) cancelText.getLayoutParams();
        cancelLayoutParams.height = MyScreenUtils.INSTANCE.getConvertHeight(50f);
        cancelText.setLayoutParams(cancelLayoutParams);
        cancelText.setTextSize(fontSize);

        RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        // The container height of 100 equals the sum of the two 50-unit button heights set above.
        bottomLayoutParams.height = MyScreenUtils.INSTANCE.getConvertHeight(100f);
        bottomLayout.setLayoutParams(bottomLayoutParams);
    }

    /**
     * Fired only by the confirm button, just before dismiss().
     */
    public interface OnClickListener {
        void onClick();
    }

    /**
     * Must be called before the user can tap the confirm button.
     */
    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

}
