/*
 * Shows an exam score card in a dialog. The constructor stores four display strings and a
 * background image address; onCreate inflates the layout, fills the texts, loads the background
 * through Glide and wires the close and share clicks, both throttled. Sharing renders the card
 * view to a Bitmap, hands it to the listener given to setOnShareClick, then dismisses.
 * resetLayoutParams rescales the window and child views from fixed design sizes through
 * MyScreenUtils and reads views found in onCreate, so it can only run after the dialog has been
 * created.
 */
package com.lorlezo.lib_model.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jakewharton.rxbinding2.view.RxView;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.util.CommonUtils;
import com.lorlezo.lib_model.util.MyScreenUtils;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ExamShareDialog extends AlertDialog {

    private Context mContext;
    private LayoutInflater layoutInflater;
    private String numberShareStr;
    private String rightStr;
    private String scaleStr;
    private String descStr;
    private ImageView closeImg;
    private TextView mTextRight;
    private TextView numberShare;
    private TextView mTextScale;
    private TextView mTextDesc;
    private Button btnShare;
    private LinearLayout layoutShareBG;
    private CardView mCardView;
    private TextView verticalLine;
    private RelativeLayout rootView;
    private LinearLayout answerInfoLayout;
    private TextView numberShare1;
    private TextView mTextRight1;
    private TextView mTextScale1;

    private String imgBg;

    /**
     * Design size of the whole dialog, 280 by 480; the window and root view sizes are derived from
     * these two values, so their proportions stay fixed across screens.
     */
    private float rootViewWidth = 280;
    private float rootViewHeight = 480;

    public ExamShareDialog(Context mContext, String numberShareStr, String rightStr, String scaleStr, String descStr,String imgBg) {
        super(mContext, R.style.WXServiceDialog);
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(this.mContext);
        this.numberShareStr = numberShareStr;
        this.rightStr = rightStr;
        this.scaleStr = scaleStr;
        this.descStr = descStr;
        this.imgBg =imgBg;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root's own layout size attributes are not applied;
        // resetLayoutParams sets the sizes explicitly instead.
        View view = layoutInflater.inflate(R.layout.score_share_dialog, null);
        setContentView(view);
        closeImg = (ImageView) view.findViewById(R.id.tv_close);
        numberShare = (TextView) view.findViewById(R.id.tv_number);
        mTextRight = (TextView) view.findViewById(R.id.tv_right);
        mTextScale = (TextView) view.findViewById(R.id.tv_scale);
        mTextDesc = (TextView) view.findViewById(R.id.tv_des);
        btnShare = (Button) view.findViewById(R.id.btn_share);
        layoutShareBG = (LinearLayout) view.findViewById(R.id.layout_share_bg);
        mCardView = (CardView) view.findViewById(R.id.layout_share);
        verticalLine = (TextView) view.findViewById(R.id.vertical_line);
        rootView = (RelativeLayout) view.findViewById(R.id.rootView);
        answerInfoLayout = (LinearLayout) view.findViewById(R.id.answer_info_layout);
        numberShare1 = (TextView) view.findViewById(R.id.tv_number1);
        mTextRight1 = (TextView) view.findViewById(R.id.tv_right1);
        mTextScale1 = (TextView) view.findViewById(R.id.tv_scale1);

        // Only the first set of text views gets values; numberShare1, mTextRight1 and mTextScale1
        // keep their layout text and are touched again only for font size.
        numberShare.setText(numberShareStr);
        mTextRight.setText(rightStr);
        mTextScale.setText(scaleStr);
        mTextDesc.setText(descStr);

        // Glide hands the loaded drawable to this target, which sets it as the background of
        // layoutShareBG; if the load fails, nothing is set and the layout keeps its own
        // background.
        SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                layoutShareBG.setBackground(resource);
            }
        };
        Glide.with(getContext()).load(imgBg).into(simpleTarget);
        // throttleFirst passes the first click and drops any further clicks for the next 300 ms,
        // so a double tap cannot run the handler twice; the returned subscription is not kept,
        // which the CheckResult suppression covers.
        RxView.clicks(closeImg).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });

        RxView.clicks(btnShare).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Requires setOnShareClick to have been called first, otherwise mListener is null
                // here; the bitmap is drawn from mCardView, so it holds only what the card
                // contains.
                mListener.onShareClick(CommonUtils.INSTANCE.viewConversionBitmap(mCardView));
                dismiss();
            }
        });

    }

    @Override
    public void show() {
        // Gravity and cancelable are applied after super.show(), once the window exists; with
        // cancelable set, the back key closes the dialog.
        super.show();
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(true);
    }


    /**
     * Sets the window to the scaled 280 by 480 design box, then applies each child's scaled size;
     * each helper reads fields assigned in onCreate.
     */
    public void resetLayoutParams() {
        getWindow().setLayout(MyScreenUtils.INSTANCE.getConvertWidthByHeight(rootViewWidth, rootViewHeight),
                MyScreenUtils.INSTANCE.getConvertHeight(rootViewHeight));
        setCloseImg();
        setVerticalLineHeight();
        setCardView();
        setRootView();
        setButton();
        setAnswerInfoLayout();
        setDescLayout();
    }

    private void setCloseImg() {
        // These casts assume the parent types in score_share_dialog (the close icon and vertical
        // line sit in LinearLayouts, the card and button in RelativeLayouts); moving a view to
        // another parent type makes the cast throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) closeImg.getLayoutParams();
        // Both sides go through getConvertHeight, so the icon stays square at 30 design units.
        layoutParams.width = MyScreenUtils.INSTANCE.getConvertHeight(30);
        layoutParams.height = MyScreenUtils.INSTANCE.getConvertHeight(30);
        closeImg.setLayoutParams(layoutParams);
    }

    private void setVerticalLineHeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) verticalLine.getLayoutParams();
        layoutParams.height = MyScreenUtils.INSTANCE.getConvertHeight(30);
        verticalLine.setLayoutParams(layoutParams);
    }

    private void setCardView() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCardView.getLayoutParams();
        layoutParams.topMargin = MyScreenUtils.INSTANCE.getConvertHeight(55);
        layoutParams.height = MyScreenUtils.INSTANCE.getConvertHeight(360);
        // The card is 360 units tall with a 55-unit top margin; its width is derived from the 280
        // design width at that height, and its corner radius scales the same way as the heights.
        layoutParams.width = MyScreenUtils.INSTANCE.getConvertWidthByHeight(rootViewWidth, 360);
        mCardView.setLayoutParams(layoutParams);
        mCardView.setRadius(MyScreenUtils.INSTANCE.getConvertHeight(10));
    }

    private void setRootView() {
        ViewGroup.LayoutParams rootViewLayoutParams = rootView.getLayoutParams();
        rootViewLayoutParams.height = MyScreenUtils.INSTANCE.getConvertHeight(rootViewHeight);
        rootViewLayoutParams.width = MyScreenUtils.INSTANCE.getConvertWidthByHeight(rootViewWidth, rootViewHeight);
        rootView.setLayoutParams(rootViewLayoutParams);
    }

    private void setButton() {
        RelativeLayout.LayoutParams btnLayoutParams = (RelativeLayout.LayoutParams) btnShare.getLayoutParams();
        // Width also goes through getConvertHeight, so the button scales with screen height, like
        // the other sizes set here.
        btnLayoutParams.width = MyScreenUtils.INSTANCE.getConvertHeight(140);
        btnLayoutParams.height = MyScreenUtils.INSTANCE.getConvertHeight(40);
        btnLayoutParams.topMargin = MyScreenUtils.INSTANCE.getConvertHeight(25);
        btnShare.setLayoutParams(btnLayoutParams);
    }

    private void setAnswerInfoLayout() {
        LinearLayout.LayoutParams infoLayoutParams = (LinearLayout.LayoutParams) answerInfoLayout.getLayoutParams();
        infoLayoutParams.setMarginStart(MyScreenUtils.INSTANCE.getConvertHeight(15));
        infoLayoutParams.topMargin = MyScreenUtils.INSTANCE.getConvertHeight(70);
        infoLayoutParams.setMarginEnd(MyScreenUtils.INSTANCE.getConvertHeight(15));
        answerInfoLayout.setLayoutParams(infoLayoutParams);

        // One scaled size is computed once and applied to both text columns, so labels and values
        // match; the single-argument setTextSize reads the value as sp.
        int convertFontSize = MyScreenUtils.INSTANCE.getConvertFontSize(15);
        numberShare.setTextSize(convertFontSize);
        numberShare1.setTextSize(convertFontSize);
        mTextRight.setTextSize(convertFontSize);
        mTextRight1.setTextSize(convertFontSize);
        mTextScale.setTextSize(convertFontSize);
        mTextScale1.setTextSize(convertFontSize);
    }

    private void setDescLayout() {
        LinearLayout.LayoutParams descLayoutParams = (LinearLayout.LayoutParams) mTextDesc.getLayoutParams();
        descLayoutParams.setMarginStart(MyScreenUtils.INSTANCE.getConvertHeight(15));
        descLayoutParams.setMarginEnd(MyScreenUtils.INSTANCE.getConvertHeight(15));
        descLayoutParams.topMargin = MyScreenUtils.INSTANCE.getConvertHeight(20);
        // Width comes from a 251 by 120 design box; the padding of 30, 40 and 30 units with no
        // bottom padding insets the text from the top and sides.
        descLayoutParams.width = MyScreenUtils.INSTANCE.getConvertWidthByHeight(251, 120);
        descLayoutParams.height = MyScreenUtils.INSTANCE.getConvertHeight(120);
        mTextDesc.setLayoutParams(descLayoutParams);
        mTextDesc.setPadding(
                MyScreenUtils.INSTANCE.getConvertHeight(30),
                MyScreenUtils.INSTANCE.getConvertHeight(40),
                MyScreenUtils.INSTANCE.getConvertHeight(30), 0);
        mTextDesc.setTextSize(MyScreenUtils.INSTANCE.getConvertFontSize(15));
    }


    /**
     * Receives the rendered card bitmap; it stays null until setOnShareClick is called.
     */
    private OnShareClickListener mListener;

    public void setOnShareClick(OnShareClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnShareClickListener {
        void onShareClick(Bitmap bitmap);
    }
}
