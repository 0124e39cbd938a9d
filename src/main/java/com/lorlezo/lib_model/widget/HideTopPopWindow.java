/*
 * PopupWindow made through Builder: the builder stores layout, size, background, outside touch,
 * dimming and top-state settings, and build inflates the layout, creates the window, applies them,
 * and finally hands the window and its content view to the ViewClickListener to wire clicks.
 * Dimming lowers the activity window's alpha at build time and restores it to 1 in the dismiss
 * listener. showAsDown wraps showAsDropDown so the call can be chained.
 */
package com.lorlezo.lib_model.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.lorlezo.lib_model.R;

/**
 * Small pop-up menu built from a layout (here the course item's "置顶" menu): the builder sets its
 * size, background, dimming and the callback that wires the layout's views. With setTopState the
 * tv_top entry reads "取消置顶" for a pinned item ("1") and "置顶" otherwise.
 */
public class HideTopPopWindow extends PopupWindow {

    /**
     * Protected so subclasses can reuse it; other instances come from Builder.build.
     */
    protected HideTopPopWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public HideTopPopWindow showAsDown(View anchor, int xoff, int yoff) {
        showAsDropDown(anchor, xoff, yoff);
        return this;
    }

    /**
     * Called once per build, after every setting is applied, with the layout id so one listener
     * can serve several layouts.
     */
    public interface ViewClickListener {
        void getChildView(PopupWindow popupWindow, View view, int layoutResId);
    }

    public static class Builder {
        private int mLayoutResId;
        /**
         * Width and height default to wrap content.
         */
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private Drawable mDrawable;
        private ViewClickListener mListener;
        private boolean mOutsideTouchable = true;
        private boolean mBackgroundDarkEnable = false;
        private float mDarkAlpha = 0.7f;
        /**
         * Null leaves tv_top with the text from the layout.
         */
        private String mTopState;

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

        public Builder setViewOnClickListener(ViewClickListener listener) {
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

        /** Alpha of the activity window while the pop-up shows; outside 0 to 1 it is 0.7. */
        public Builder setBackgroundAlpha(float alpha) {
            mDarkAlpha = alpha >= 0f && alpha <= 1f ? alpha : 0.7f;
            return this;
        }

        public Builder setTopState(String isTop) {
            mTopState = isTop;
            return this;
        }

        /** The context must be the Activity whose window is dimmed. */
        public HideTopPopWindow build(Context context) {
            // Inflated without a parent, so the root's layout_ attributes are ignored and the
            // window's width and height decide the size.
            View content = LayoutInflater.from(context).inflate(mLayoutResId, null);
            HideTopPopWindow window = new HideTopPopWindow(content, mWidth, mHeight);
            // Focusable lets the window receive key events such as back.
            window.setFocusable(true);
            window.setOutsideTouchable(mOutsideTouchable);
            // A background is always set; an empty ColorDrawable keeps the window transparent when
            // none was given.
            window.setBackgroundDrawable(mDrawable != null ? mDrawable : new ColorDrawable());
            // Layouts without tv_top give null, and the top-state step is skipped.
            TextView top = content.findViewById(R.id.tv_top);
            if (mTopState != null && top != null) {
                top.setText("1".equals(mTopState) ? "取消置顶" : "置顶");
            }
            // Dimming happens at build, not at show, so a built window should be shown right away;
            // a non-Activity context skips dimming.
            if (mBackgroundDarkEnable && context instanceof Activity) {
                dim((Activity) context, window, mDarkAlpha);
            }
            if (mListener != null) {
                // Runs last, so the listener sees the final tv_top text and the settings already
                // applied.
                mListener.getChildView(window, content, mLayoutResId);
            }
            return window;
        }
    }

    /** Dims the activity's window to alpha until the pop-up is dismissed. */
    static void dim(Activity activity, PopupWindow window, float alpha) {
        final android.view.Window activityWindow = activity.getWindow();
        WindowManager.LayoutParams lp = activityWindow.getAttributes();
        lp.alpha = alpha;
        activityWindow.setAttributes(lp);
        // PopupWindow keeps one dismiss listener, so a caller who sets its own afterwards replaces
        // this restore and leaves the activity dimmed.
        window.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activityWindow.getAttributes();
                // Restores full opacity, not whatever alpha the window had before.
                lp.alpha = 1f;
                activityWindow.setAttributes(lp);
            }
        });
    }
}
