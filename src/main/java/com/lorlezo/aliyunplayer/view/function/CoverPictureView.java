/*
 * Custom RelativeLayout that shows a cover image loaded by Glide from a URL, plus a play button
 * whose clicks go to an OnPlayListener. Every constructor inflates the layout, finds both child
 * views and wires the click handler; the image loads only when setPictureUrl is called.
 */
package com.lorlezo.aliyunplayer.view.function;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlezo.aliyunplayer.R;
import com.lorlezo.lib_model.help.GlideHelp;
import com.makeramen.roundedimageview.RoundedImageView;

public class CoverPictureView extends RelativeLayout {
    private RoundedImageView mAdvImageView;
    private TextView mTvPlay;
    private String mPictureUrl;
    private OnPlayListener mOnPlayListener;

    public CoverPictureView(Context context) {
        super(context);
        init(context);
    }

    public CoverPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CoverPictureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        // Inflating with attachToRoot true adds the layout's views under this view, so findAllView
        // must run after it, and initListener after findAllView, because mTvPlay is null until
        // found.
        LayoutInflater.from(context).inflate(R.layout.alivc_view_cover_picture, this, true);
        findAllView();
        initListener();

    }

    private void findAllView() {
        mAdvImageView = findViewById(R.id.iv_adv);
        mTvPlay = findViewById(R.id.tv_play);
    }

    private void initPicture() {
        if (mAdvImageView != null) {
            Glide.with(getContext()).load(mPictureUrl).apply(GlideHelp.INSTANCE.answerOptions()).into(mAdvImageView);
        }
    }

    private void initListener() {
        mTvPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setOnAdvPictureListener is called are ignored.
                if (mOnPlayListener != null) {
                    mOnPlayListener.startPlay();
                }
            }
        });
    }

    public interface OnPlayListener {
        void startPlay();
    }

    public void setOnAdvPictureListener(OnPlayListener onPlayListener) {
        this.mOnPlayListener = onPlayListener;
    }

    public void setPictureUrl(String url) {
        // The URL is stored before initPicture reads it; each call starts a new load into the same
        // image view.
        this.mPictureUrl = url;
        initPicture();
    }
}
