/*
 * A TipLayer whose left button replays and whose right button goes back, both through one listener
 * set afterwards.
 */
package com.lorlezo.aliyunplayer.view.tipsview;

import android.content.Context;

import com.lorlezo.aliyunplayer.R;

/** The end of a video: play it again, or go back. */
public class PlayCompletedView extends TipLayer {

    public interface OnTrailerViewClickListener {
        void onTrailerPlayAgainClick();

        void onBackClick();
    }

    private OnTrailerViewClickListener listener;

    public PlayCompletedView(Context context) {
        super(context);
        // The lambdas read listener when tapped, so setting it after construction still works.
        onClick(left, () -> {
            if (listener != null) listener.onTrailerPlayAgainClick();
        });
        onClick(right, () -> {
            if (listener != null) listener.onBackClick();
        });
    }

    public void setOnTrailerViewClickListener(OnTrailerViewClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Both buttons show, since both resource ids are non-zero.
        showTip(getContext().getString(R.string.alivc_play_completed), R.string.alivc_replay, R.string.alivc_back);
    }
}
