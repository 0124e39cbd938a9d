/*
 * Builds and shows a coupon-picking popup with two tabs, usable and unusable coupons, each backed
 * by its own RecyclerView adapter. Builder collects settings and lists, then build() inflates the
 * layout, creates the PopupWindow, wires the tab, close and submit views, and can dim the host
 * Activity's window. The popup, its content view, the dimmed window and the builder are all held
 * in static fields, so the instance methods always act on the most recently built popup. Every way
 * of closing ends in the static dismiss(), which sets the window's alpha back to 1.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.FloatRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.adapter.PopCouponUnUseAdapter;
import com.lorlezo.lib_model.adapter.PopCouponUseAdapter;
import com.lorlezo.lib_model.bean.find.CouponItemBean;
import com.lorlezo.lib_model.util.NightModeUtil;

import java.util.List;

public class CouponPopWindow {
    /**
     * Activity window whose alpha apply() lowered; it stays null unless dimming was enabled, and
     * dismiss() resets its alpha.
     */
    private static Window mWindow;
    private static PopupWindow mPopupWindow;
    private static View mContentView;
    /**
     * Shared builder returned by newBuilder(); each CouponPopWindow construction replaces it with
     * a fresh default Builder.
     */
    private static Builder mBuilder;

    /**
     * Called only from build(), so after each build the next newBuilder() call returns a new
     * Builder with default settings, not the one just used.
     */
    private CouponPopWindow() {
        mBuilder = new Builder();
    }

    public static Builder newBuilder() {
        if (mBuilder == null) {
            mBuilder = new Builder();
        }
        return mBuilder;
    }

    /**
     * 获取 PopupWindow 宽度
     */
    public int getWidth() {
        // Returns 0 before any popup is built; otherwise the content view's last measured width,
        // which apply() fills in when no explicit size was given.
        int width = 0;
        if (mPopupWindow != null) {
            width = mContentView.getMeasuredWidth();
        }
        return width;
    }

    /**
     * 获取 PopupWindow 高度
     */
    public int getHeight() {
        int height = 0;
        if (mPopupWindow != null) {
            height = mContentView.getMeasuredHeight();
        }
        return height;
    }

    /**
     * 向下弹出
     */
    public CouponPopWindow showDownPop(View anchor) {
        // A GONE anchor gets the popup at screen origin (0, 0) instead of a computed position.
        if (anchor.getVisibility() == View.GONE) {
            mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int[] location = new int[2];
            // 获取当前点击控件所处的位置和坐标
            anchor.getLocationOnScreen(location);
            if (mPopupWindow != null) {
                mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] + anchor.getHeight());
            }
        }
        return this;
    }

    /**
     * 向上弹出
     */
    public CouponPopWindow showAsUp(View anchor) {
        if (anchor.getVisibility() == View.GONE) {
            mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int[] location = new int[2];
            // 获取当前点击控件所处的位置和坐标
            anchor.getLocationOnScreen(location);
            if (mPopupWindow != null) {
                // The vertical offset is the anchor's own height, not the popup's: an anchor at
                // y=400 with height 50 puts the popup's top at y=350.
                mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - anchor.getHeight());
            }
        }
        return this;
    }

    /**
     * 向左弹出
     */
    public CouponPopWindow showAsLeft(View anchor) {
        if (anchor.getVisibility() == View.GONE) {
            mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int[] location = new int[2];
            // 获取当前点击控件所处的位置和坐标
            anchor.getLocationOnScreen(location);
            if (mPopupWindow != null) {
                // Uses getWidth(), so the popup's right edge meets the anchor's left edge only if
                // the content has been measured; otherwise the x offset is 0.
                mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - this.getWidth(), location[1]);
            }
        }
        return this;
    }

    /**
     * 向右弹出
     */
    public CouponPopWindow showAsRight(View anchor) {
        if (anchor.getVisibility() == View.GONE) {
            mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int[] location = new int[2];
            // 获取当前点击控件所处的位置和坐标
            anchor.getLocationOnScreen(location);
            if (mPopupWindow != null) {
                mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth(), location[1]);
            }
        }
        return this;
    }

    /**
     * 向下弹出
     */
    public CouponPopWindow showAsDown(View anchor) {
        if (mPopupWindow != null) {
            // Hands placement to the platform's drop-down below the anchor, with no special case
            // for a GONE anchor.
            mPopupWindow.showAsDropDown(anchor);
        }
        return this;
    }

    /**
     * 从底部弹出
     */
    public CouponPopWindow showAsBottom(View anchor) {
        if (anchor.getVisibility() == View.GONE) {
            mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        } else {
            int[] location = new int[2];
            // 获取当前点击控件所处的位置和坐标
            anchor.getLocationOnScreen(location);
            if (mPopupWindow != null) {
                // The position comes from bottom gravity with zero offsets alone, wherever the
                // anchor is.
                mPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            }
        }
        return this;
    }

    /**
     * @param parent  View
     * @param gravity Gravity.CENTER、Gravity.BOTTOM、Gravity.TOP
     * @param x       负数向左移动，正数向右移动
     * @param y       负数向上移动，正数向下移动
     */
    public CouponPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        // Does nothing if no popup has been built.
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    /**
     * 关闭弹窗
     */
    public static void dismiss() {
        // Alpha is reset before the showing check, so the Activity is undimmed even when the popup
        // has already closed, as when this runs from the dismiss listener.
        if (mWindow != null) {
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.alpha = 1f;
            mWindow.setAttributes(lp);
        }
        // The isShowing check stops a second dismiss when a button has already closed the popup
        // and its dismiss listener calls back here.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Gathers popup settings and coupon data, then creates the popup in build(). It is also the
     * popup's dismiss listener, so closing by outside touch or back still restores the window
     * alpha.
     */
    public static class Builder implements PopupWindow.OnDismissListener {
        private Context mContext;
        // 宽高
        private int mWidth, mHeight;
        // 布局
        private int mLayoutResId;
        // 子视图回调
        private ViewClickListener mListener;
        // popupwindow动画
        private int mAnimationStyle;
        // 可触摸
        private boolean mTouchable = true;
        // 聚焦
        private boolean mFocusable = true;
        /**
         * Together with focusability and the background drawable, decides whether a touch outside
         * the popup closes it.
         */
        private boolean mOutsideTouchable = true;
        //背景色
        private Drawable mDrawable;
        // 背景是否变暗
        private boolean mBackgroundDarkEnable = false;
        // 背景变暗的透明度 0.0~1.0
        private float mDarkAlpha = 1.0f;
        private TextView tvSubmit;
        private LinearLayout llHeader;
        private TextView tab1, tab2;
        private RecyclerView rv1, rv2;
        private RelativeLayout rlClose;
        private PopCouponUseAdapter useAdapter = new PopCouponUseAdapter();
        private PopCouponUnUseAdapter unuseAdapter = new PopCouponUnUseAdapter();
        private List<CouponItemBean> tabList1, tabList2;
        /**
         * Which tab is visible: 1 for usable coupons, 2 for unusable. Clicking the tab that is
         * already selected does nothing.
         */
        private int index = 1;
        /**
         * Coupon to show as the current choice; apply() marks entries in the usable list that have
         * the same id.
         */
        private CouponItemBean nowBean;
        private OnSubmitClickListener listener;

        @Override
        public void onDismiss() {
            CouponPopWindow.dismiss();
        }

        /**
         * 创建CouponPopWindow
         */
        public CouponPopWindow build(Context context) {
            // Precondition: the context must be an Activity, because apply() casts it, and both
            // coupon lists must be set, because their sizes go into the tab titles.
            this.mContext = context;
            // Creating the instance replaces the shared builder, but the rest of this method still
            // uses this builder's fields.
            CouponPopWindow couponPopWindow = new CouponPopWindow();
            apply();
            if (mListener != null && mLayoutResId != 0) {
                // Runs after apply(), so the callback sees the fully wired popup and content view.
                mListener.getChildView(mPopupWindow, mContentView, mLayoutResId);
            }
            return couponPopWindow;
        }

        /**
         * 应用属性
         */
        private void apply() {
            // With no layout set, the content view is left as it was, and setView() clears it, so
            // a layout id is needed for the view lookups below.
            if (mLayoutResId != 0) {
                mContentView = LayoutInflater.from(mContext).inflate(mLayoutResId, null);
            }
            // A fixed size is used only when both dimensions are non-zero; otherwise the popup
            // wraps its content, and mWidth and mHeight are filled in from measurement below.
            if (mWidth != 0 && mHeight != 0) {
                mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
            } else {
                mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // 设置弹出框是否可触摸
            mPopupWindow.setTouchable(mTouchable);
            // 几个属性具有联动性
            mPopupWindow.setFocusable(mFocusable);
            mPopupWindow.setOutsideTouchable(mOutsideTouchable);

            if (mDrawable != null) {
                mPopupWindow.setBackgroundDrawable(mDrawable);
            } else {
                // An empty ColorDrawable is supplied when none was set, so the popup always has a
                // background drawable.
                mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            }
            // 设置动画
            if (mAnimationStyle != -1) {
                mPopupWindow.setAnimationStyle(mAnimationStyle);
            }
            // 根据view测量显示的高度
            if (mWidth == 0 || mHeight == 0) {
                measureWidthAndHeight(mContentView);
                mWidth = mPopupWindow.getContentView().getMeasuredWidth();
                mHeight = mPopupWindow.getContentView().getMeasuredHeight();
            }
            Activity activity = (Activity) mContext;
            if (activity != null) {
                // 背景变暗
                if (mBackgroundDarkEnable) {
                    float alpha;
                    // The negated comparisons send NaN as well as values outside 0..1 to the
                    // default: 1.5 gives 0.7, and 0.5 stays 0.5. With the field's default of 1.0
                    // the window is not visibly dimmed.
                    if (!(mDarkAlpha >= 0.0f) || !(mDarkAlpha <= 1.0f)) {
                        // default
                        alpha = 0.7f;
                    } else {
                        alpha = mDarkAlpha;
                    }
                    // The window is kept in a static field so dismiss() can restore its alpha
                    // later.
                    mWindow = activity.getWindow();
                    WindowManager.LayoutParams lp = mWindow.getAttributes();
                    lp.alpha = alpha;
                    mWindow.setAttributes(lp);
                }
            }
            // The inflated layout has to provide every one of these ids, because each result is
            // used directly.
            rlClose = mContentView.findViewById(R.id.rl_close);
            rv1 = mContentView.findViewById(R.id.rv_use);
            rv2 = mContentView.findViewById(R.id.rv_un_use);
            tab1 = mContentView.findViewById(R.id.tv_tab1);
            tab2 = mContentView.findViewById(R.id.tv_tab2);
            tvSubmit = mContentView.findViewById(R.id.tv_submit);
            llHeader = mContentView.findViewById(R.id.ll_header);
            // The header background follows night mode as it is when the popup is built.
            if (NightModeUtil.isNightMode()) {
                llHeader.setBackgroundResource(R.drawable.shapa_top_left_night_right_8);
            } else {
                llHeader.setBackgroundResource(R.drawable.shapa_top_left_right_8);
            }
            rlClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CouponPopWindow.dismiss();
                }
            });
            // Tab titles carry the list sizes; a usable list of 3 gives 可用优惠券(3).
            tab1.setText("可用优惠券(" + tabList1.size() + ")");
            tab2.setText("不可用优惠券(" + tabList2.size() + ")");
            tab1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index != 1) {
                        index = 1;
                        rv1.setVisibility(View.VISIBLE);
                        rv2.setVisibility(View.GONE);
                        // The selected tab's text uses yellow_ff8932 and the other tab's uses
                        // gray_999999; the second tab's listener swaps the pair.
                        tab1.setTextColor(mContext.getResources().getColor(R.color.yellow_ff8932));
                        tab2.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
                    }
                }
            });
            tab2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index != 2) {
                        index = 2;
                        rv1.setVisibility(View.GONE);
                        rv2.setVisibility(View.VISIBLE);
                        tab1.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
                        tab2.setTextColor(mContext.getResources().getColor(R.color.yellow_ff8932));
                    }
                }
            });
            rv1.setLayoutManager(new LinearLayoutManager(mContext));
            rv2.setLayoutManager(new LinearLayoutManager(mContext));
            rv1.setAdapter(useAdapter);
            rv2.setAdapter(unuseAdapter);
            // Marks every entry in the usable list whose id equals the current coupon's id,
            // changing the caller's list items. The ids are compared with equals, so a usable
            // entry with a null id would throw.
            if (nowBean != null) {
                for (CouponItemBean bean : tabList1) {
                    if (bean.getId().equals(nowBean.getId())) {
                        bean.setOpen(true);
                    }
                }
            }
            // Two separate empty views are inflated because one view cannot be attached to two
            // parents.
            View emptyView = View.inflate(mContext, R.layout.coupon_empty_view, null);
            View emptyView1 = View.inflate(mContext, R.layout.coupon_empty_view, null);
            useAdapter.setEmptyView(emptyView);
            unuseAdapter.setEmptyView(emptyView1);
            useAdapter.setNewData(tabList1);
            unuseAdapter.setNewData(tabList2);
            mPopupWindow.setOnDismissListener(this);
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets whatever useAdapter reports as selected, and the popup
                    // closes whether or not a listener is set.
                    if (listener != null) {
                        listener.submit(useAdapter.getSelectCoupon());
                    }
                    CouponPopWindow.dismiss();
                }
            });
            // Applies the attributes set above to the popup if it is already showing.
            mPopupWindow.update();
        }

        /**
         * 测量View的宽高
         */
        private void measureWidthAndHeight(View contentView) {
            // (1 << 30) - 1 is the largest size a MeasureSpec can hold, so AT_MOST lets the view
            // take its full desired size in both directions.
            int width = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
            int height = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
            contentView.measure(width, height);
        }

        /**
         * 设置PopupWindow布局
         */
        public Builder setView(@LayoutRes int layoutResId) {
            // Clearing the content view makes apply() inflate the new layout.
            mContentView = null;
            this.mLayoutResId = layoutResId;
            return this;
        }

        /**
         * 设置宽高（不设置具有默认值）
         */
        public Builder setSize(int width, int height) {
            this.mWidth = width;
            this.mHeight = height;
            return this;
        }

        /**
         * 弹窗背景
         */
        public Builder setBackgroundDrawable(Drawable drawable) {
            this.mDrawable = drawable;
            return this;
        }

        /**
         * 设置背景变暗
         *
         * @param enable 默认false
         */
        public Builder setBackgroundDarkEnable(boolean enable) {
            this.mBackgroundDarkEnable = enable;
            return this;
        }

        /**
         * 背景变暗的透明度
         */
        public Builder setBackgroundAlpha(@FloatRange(from = 0.0, to = 1.0) float alpha) {
            this.mDarkAlpha = alpha;
            return this;
        }

        /**
         * 设置点击外部区域是否可消失
         *
         * @param focusable 默认true
         */
        public Builder setOutsideTouchable(boolean focusable) {
            this.mOutsideTouchable = focusable;
            return this;
        }

        /**
         * 设置是否可触摸
         */
        public Builder setTouchable(boolean touchable) {
            this.mTouchable = touchable;
            return this;
        }

        /**
         * 设置popupwindow的显示/隐藏动画
         */
        public Builder setAnimationStyle(@StyleRes int animationStyle) {
            this.mAnimationStyle = animationStyle;
            return this;
        }

        /**
         * 设置是否可获取焦点
         *
         * @param focusable 默认true
         */
        public Builder setFocusable(boolean focusable) {
            this.mFocusable = focusable;
            return this;
        }

        /**
         * 设置子视图回调
         */
        public Builder setViewOnClickListener(ViewClickListener listener) {
            this.mListener = listener;
            return this;
        }

        public Builder setUseCoupon(List<CouponItemBean> list) {
            // Must be set before build(): its size appears in the first tab's title, and its items
            // may be marked for the current coupon.
            this.tabList1 = list;
            return this;
        }

        public Builder setUnUseCoupon(List<CouponItemBean> list) {
            this.tabList2 = list;
            return this;
        }

        public Builder setNowCoupon(CouponItemBean bean) {
            this.nowBean = bean;
            return this;
        }

        public Builder setSubmitClickLis(OnSubmitClickListener lis) {
            this.listener = lis;
            return this;
        }

    }

    /**
     * 操作回调接口
     */
    public interface ViewClickListener {
        /**
         * 获取子视图
         *
         * @param popupWindow PopupWindow
         * @param contentView 视图
         * @param layoutResId 视图layoutId
         */
        void getChildView(PopupWindow popupWindow, View contentView, int layoutResId);
    }

    /**
     * Receives the coupon selected in the usable list when the submit button is tapped.
     */
    public interface OnSubmitClickListener {
        void submit(CouponItemBean bean);
    }
}
