/*
 * Builds a PopupWindow anchored to the bottom of the screen that lists AddressData rows in a
 * vertical RecyclerView. The Builder gathers layout, size, background, dimming, animation and data
 * settings. build(context) inflates the layout and applies those settings to a new window. It then
 * fills rv_address through AdapterShopPopAddress and wires the fixed button ids to the single
 * OnViewClickListener. Callers use the Builder setters, then build, then showAsBottom; the private
 * constructor leaves the Builder as the only way to get a window.
 */
package com.lorlezo.lib_model.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.adapter.AdapterShopPopAddress;
import com.lorlezo.lib_model.bean.find.AddressData;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet that lists the parcels of an order split over several addresses (rv_address) for
 * the buyer to confirm; taps on iv_close, tv_sure, tv_exchange and tv_cancel go to the click
 * listener with the window.
 */
public class ShopSureAddressWindow extends PopupWindow {

    /**
     * The layout may lack any of these ids; build looks each one up and skips those it can't find,
     * so one listener serves layouts with fewer buttons.
     */
    private static final int[] CLICK_IDS = {R.id.iv_close, R.id.tv_sure, R.id.tv_exchange, R.id.tv_cancel};

    /**
     * Private so that windows come only from Builder.build, which applies the settings before
     * returning the window.
     */
    private ShopSureAddressWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Gravity.BOTTOM with zero offsets puts the window against the bottom edge of the anchor's
     * window; the anchor only supplies that window. It returns this so that build and show can be
     * chained.
     */
    public ShopSureAddressWindow showAsBottom(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        return this;
    }

    public interface OnViewClickListener {
        void onClick(View view, PopupWindow popupWindow);
    }

    public interface ViewClickListener {
        void getChildView(PopupWindow popupWindow, View view, int layoutResId);
    }

    public static class Builder {
        private int mLayoutResId;
        /**
         * The defaults give a full-width window as tall as its content; setSize replaces both
         * values.
         */
        private int mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private Drawable mDrawable;
        private OnViewClickListener mListener;
        /**
         * Defaults: outside touchable, no dimming, a dim alpha of 0.7, and -1, which build reads
         * as keeping the platform's window animation.
         */
        private boolean mOutsideTouchable = true;
        private boolean mBackgroundDarkEnable = false;
        private float mDarkAlpha = 0.7f;
        private int mAnimationStyle = -1;
        /**
         * Starts as an empty list, so rv_address gets no rows if setAddressData is never called; a
         * list given later is passed to the adapter as is, not copied.
         */
        private List<AddressData> mAddressData = new ArrayList<>();

        public Builder setView(@LayoutRes int layoutResId) {
            mLayoutResId = layoutResId;
            return this;
        }

        public Builder setSize(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder setBackgroundDrawable(Drawable drawable) {
            mDrawable = drawable;
            return this;
        }

        public Builder setViewOnClickListener(OnViewClickListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            mOutsideTouchable = touchable;
            return this;
        }

        public Builder setBackgroundDarkEnable(boolean enable) {
            mBackgroundDarkEnable = enable;
            return this;
        }

        public Builder setBackgroundAlpha(float alpha) {
            // Out-of-range values fall back to 0.7 instead of being clamped: 1.5 or -0.2 give 0.7,
            // while 0 and 1 are kept.
            mDarkAlpha = alpha >= 0f && alpha <= 1f ? alpha : 0.7f;
            return this;
        }

        public Builder setAnimationStyle(@StyleRes int animationStyle) {
            mAnimationStyle = animationStyle;
            return this;
        }

        public Builder setAddressData(List<AddressData> addressData) {
            mAddressData = addressData;
            return this;
        }

        /** The context must be the Activity whose window is dimmed. */
        public ShopSureAddressWindow build(Context context) {
            // Inflated with no parent, so the root's layout_* sizes are not applied; the window
            // size comes from mWidth and mHeight instead.
            View content = LayoutInflater.from(context).inflate(mLayoutResId, null);
            final ShopSureAddressWindow window = new ShopSureAddressWindow(content, mWidth, mHeight);
            // Focusable, so the window takes key input, including back, while it is shown.
            window.setFocusable(true);
            window.setOutsideTouchable(mOutsideTouchable);
            // An empty ColorDrawable is transparent, so the window always has a background even
            // when none was set.
            window.setBackgroundDrawable(mDrawable != null ? mDrawable : new ColorDrawable());
            if (mAnimationStyle != -1) {
                window.setAnimationStyle(mAnimationStyle);
            }
            // The null check lets layouts without rv_address build too; each build gets its own
            // adapter holding the same mAddressData list.
            RecyclerView list = content.findViewById(R.id.rv_address);
            if (list != null) {
                AdapterShopPopAddress adapter = new AdapterShopPopAddress();
                list.setLayoutManager(new LinearLayoutManager(context));
                list.setAdapter(adapter);
                adapter.setNewData(mAddressData);
            }
            for (int id : CLICK_IDS) {
                View view = content.findViewById(id);
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // mListener is read from the Builder at tap time, not copied at build,
                            // so a later setViewOnClickListener on the same Builder changes what
                            // windows already built report. With no listener set, taps do nothing,
                            // and the window is never dismissed here.
                            if (mListener != null) {
                                mListener.onClick(v, window);
                            }
                        }
                    });
                }
            }
            // Dimming needs an Activity; with any other Context the flag is ignored without
            // notice.
            if (mBackgroundDarkEnable && context instanceof Activity) {
                HideTopPopWindow.dim((Activity) context, window, mDarkAlpha);
            }
            // The window is returned unshown; the caller shows it, for example with showAsBottom.
            return window;
        }
    }
}
