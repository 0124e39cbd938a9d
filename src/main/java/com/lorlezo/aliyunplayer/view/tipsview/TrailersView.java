/*
 * Shows the end of a trial on the TipLayer: the left button asks the listener to play the trial
 * again and the right button to open the full course. Clicks go nowhere until
 * setOnTrailerViewClickListener has been called.
 */
package com.lorlezo.aliyunplayer.view.tipsview;

import android.content.Context;

import com.lorlezo.aliyunplayer.R;

/** The end of a trial: watch the trial again, or open the full course. */
public class TrailersView extends TipLayer {

    public interface OnTrailerViewClickListener {
        void onTrailerPlayAgainClick();

        void onOpenVipClick();

        void onBackClick();
    }

    private OnTrailerViewClickListener listener;

    public TrailersView(Context context) {
        super(context);
        onClick(left, () -> {
            if (listener != null) listener.onTrailerPlayAgainClick();
        });
        onClick(right, () -> {
            if (listener != null) listener.onOpenVipClick();
        });
    }

    public void setOnTrailerViewClickListener(OnTrailerViewClickListener listener) {
        this.listener = listener;
    }

    /** playing: the trial goes on (no tip); otherwise the trial has ended */
    public void trailerPlayTipsIsShow(boolean playing) {
        if (playing) {
            hideAll();
        } else {
            showTip(getContext().getString(R.string.alivc_trailer_end), R.string.alivc_trailer_again, R.string.alivc_trailer_open);
        }
    }

    public boolean isEndShown() {
        // The layer shows only this one tip, so its visibility alone tells whether the end is on
        // screen.
        return getVisibility() == VISIBLE;
    }
}
