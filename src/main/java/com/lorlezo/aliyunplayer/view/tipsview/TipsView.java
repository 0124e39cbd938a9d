/*
 * Shows one tip at a time on the TipLayer and records its kind in shown, because the layer's two
 * buttons are shared. The left button continues on the mobile-data tip and retries on the error
 * tip, and the right button stops only on the mobile-data tip. A click does nothing without a
 * listener, or once hideAll has cleared the kind.
 */
package com.lorlezo.aliyunplayer.view.tipsview;

import android.content.Context;

import com.lorlezo.aliyunplayer.R;

/**
 * The player's tips: loading, the switch to mobile data (continue or stop), and an error (retry).
 */
public class TipsView extends TipLayer {

    public interface OnTipClickListener {
        void onContinuePlay();

        void onStopPlay();

        void onRetryPlay();

        void onReplay();

        void onRefreshSts();
    }

    private enum Kind {
        Loading, NetChange, Error
    }

    /**
     * Null before any tip and after hideAll; each show method sets it before calling showTip, so
     * the button handlers read the kind of the tip just shown.
     */
    private Kind shown;
    private OnTipClickListener listener;

    public TipsView(Context context) {
        super(context);
        onClick(left, () -> {
            if (listener == null) return;
            if (shown == Kind.NetChange) listener.onContinuePlay();
            else if (shown == Kind.Error) listener.onRetryPlay();
        });
        onClick(right, () -> {
            if (listener != null && shown == Kind.NetChange) listener.onStopPlay();
        });
    }

    public void setOnTipClickListener(OnTipClickListener listener) {
        this.listener = listener;
    }

    public void showNetLoadingTipView() {
        shown = Kind.Loading;
        showTip(getContext().getString(R.string.alivc_loading), 0, 0);
    }

    public void showNetChangeTipView() {
        shown = Kind.NetChange;
        showTip(getContext().getString(R.string.alivc_net_state_mobile), R.string.alivc_net_state_mobile_yes, R.string.alivc_net_state_stop);
    }

    /** the switch to mobile data, with no way to stop but going back */
    public void showNetChangeNoBackTipView() {
        shown = Kind.NetChange;
        showTip(getContext().getString(R.string.alivc_net_state_mobile), R.string.alivc_net_state_mobile_yes, 0);
    }

    public void showErrorTipView(String message) {
        shown = Kind.Error;
        showTip(message, R.string.alivc_retry, 0);
    }

    public void hideNetErrorTipView() {
        // A loading tip is left in place; only the mobile-data and error tips are hidden.
        if (shown == Kind.NetChange || shown == Kind.Error) hideAll();
    }

    public boolean isErrorShow() {
        return shown == Kind.Error && getVisibility() == VISIBLE;
    }

    @Override
    public void hideAll() {
        super.hideAll();
        // Cleared after the layer hides, so later clicks on either button fall through every
        // check.
        shown = null;
    }
}
