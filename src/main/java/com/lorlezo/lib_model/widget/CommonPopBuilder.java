/*
 * Builds and configures a CommonPopWindow from settings collected through chained setters, then
 * hands it back from build(Context). build stores the context, and apply inflates the layout,
 * fills or hides the optional title views, copies the flags, background and animation to the
 * window, measures the content when no full size was given and can dim the host Activity. The
 * builder registers itself as the window's dismiss listener, so onDismiss can restore the alpha
 * that apply lowered. The optional ViewClickListener runs last, once the window and content view
 * exist.
 */
package com.lorlezo.lib_model.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.FloatRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

import com.lorlezo.lib_model.R;

public class CommonPopBuilder implements PopupWindow.OnDismissListener {
    /**
     * Set anew on each build call, and used both for inflating and for finding the Activity whose
     * window is dimmed.
     */
    private Context mContext;
    private CommonPopWindow mPopupWindow;

    private int mLayoutResId;              // 布局xml
    private int mWidth;                    // 宽
    private int mHeight;                   // 高
    private Drawable mDrawable;            // drawable
    private ViewClickListener mListener;   // 回调点击事件
    private int mAnimationStyle;           // 动画
    private View mContentView;


    private boolean mTouchable = true;             // 是否相应触摸
    private boolean mFocusable = true;             // 是否获取焦点
    private boolean mOutsideTouchable = true;      // 点击外部消失
    private boolean mBackgroundDarkEnable = false; // 背景是否开启昏暗
    private float mDarkAlpha = 1f;               // 昏暗值
    /**
     * Holds the Activity window only once dimming has been applied, and onDismiss checks it before
     * resetting the alpha.
     */
    private Window mWindow;
    private String hintTitle="";
    private String hintSonTitle="";

    /**
     * 创建popupWindow
     *
     * @return CommonPopWindow
     */
    public CommonPopWindow build(Context context){
        this.mContext = context;
        apply();
        // Called after apply, so the listener gets a window that is already configured and the
        // inflated content view; with no layout set it is skipped.
        if (mListener != null && mLayoutResId != 0) {
            mListener.getChildView(mPopupWindow, mContentView, mLayoutResId);
        }
        return mPopupWindow;
    }

    private void apply() {
        if (mLayoutResId != 0) {
            mContentView = LayoutInflater.from(mContext).inflate(mLayoutResId, null);
        }
        // A fixed size is used only when both sides are non-zero; setSize(300, 0) falls back to
        // wrap_content for both sides.
        if(mWidth!=0&&mHeight!=0){
            mPopupWindow = new CommonPopWindow(mContentView, mWidth, mHeight);
        }else{
            mPopupWindow = new CommonPopWindow(mContentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // The title views are optional in a layout; a null or empty title hides the view instead
        // of showing blank text.
        if(mContentView.findViewById(R.id.hint_title)!=null){
            if(TextUtils.isEmpty(hintTitle)){
                mContentView.findViewById(R.id.hint_title).setVisibility(View.GONE);
            }else{
                mContentView.findViewById(R.id.hint_title).setVisibility(View.VISIBLE);
                ((TextView)mContentView.findViewById(R.id.hint_title)).setText(hintTitle);
            }
        }
        if(mContentView.findViewById(R.id.hint_son_title)!=null){
           if(TextUtils.isEmpty(hintSonTitle)){
               mContentView.findViewById(R.id.hint_son_title).setVisibility(View.GONE);
           }else{
               mContentView.findViewById(R.id.hint_son_title).setVisibility(View.VISIBLE);
               ((TextView)mContentView.findViewById(R.id.hint_son_title)).setText(hintSonTitle);
           }
        }
        mPopupWindow.setTouchable(mTouchable);
        mPopupWindow.setFocusable(mFocusable);
        mPopupWindow.setOutsideTouchable(mOutsideTouchable);
        if (mDrawable != null) {
            mPopupWindow.setBackgroundDrawable(mDrawable);
        } else {
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        }
        if (mAnimationStyle != -1) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        // The measured size overwrites the stored fields, so with setSize(300, 0) mWidth becomes
        // the measured width, not 300. A later build on the same builder then takes the fixed-size
        // branch with those values.
        if (mWidth == 0 || mHeight == 0) {
            measureWidthAndHeight(mContentView);
            mWidth = mPopupWindow.getContentView().getMeasuredWidth();
            mHeight = mPopupWindow.getContentView().getMeasuredHeight();
        }

        // A non-Activity context leaves activity null here, so the background is not dimmed.
        Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
        if (activity != null && mBackgroundDarkEnable) { // 设置背景昏暗度
            // Values outside 0 to 1 fall back to 0.7, so 1.5 gives 0.7. The default of 1 keeps the
            // window fully opaque, so enabling dimming alone has no visible effect.
            float darkAlpha = mDarkAlpha >= 0f && mDarkAlpha <= 1f ? mDarkAlpha : 0.7f;
            mWindow = activity.getWindow();
            WindowManager.LayoutParams wl = mWindow.getAttributes();
            wl.alpha = darkAlpha;
            mWindow.setAttributes(wl);
        }
        // Only this layout gets its comment input focused on creation. The cast needs the id to
        // point at an EditText inside that layout.
        if(mLayoutResId==R.layout.dialog_reply_send_comment){
            if(mContentView!=null){
                EditText editText= (EditText) mContentView.findViewById(R.id.dialog_reply_user_write_comment);
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
            }
        }
        // This listener is what restores the Activity's alpha when the window closes.
        mPopupWindow.setOnDismissListener(this);
        // Pushes the touchable, focusable and outside-touch settings to the window after they were
        // changed.
        mPopupWindow.update();
    }
    /**
     * 在显示view之前先测量其宽高
     * @param view view
     */
    private void measureWidthAndHeight(View view) {
        // Each dimension is measured AT_MOST (1 << 30) - 1, which is 1073741823, the largest size
        // a MeasureSpec can carry in its 30 size bits. The content therefore reports its natural
        // wrap size with no practical limit.
        view.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1,
                View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(
                (1 << 30) - 1, View.MeasureSpec.AT_MOST));
    }

    /**
     * 设置布局
     *
     * @param resId 布局id
     * @return CommonPopBuilder
     */
    public CommonPopBuilder setView(@LayoutRes int resId) {
        // The content view is cleared so that the next build inflates the newly chosen layout.
        mContentView = null;
        mLayoutResId = resId;
        return this;
    }




    /**
     * 设置宽高
     *
     * @param width  宽
     * @param height 高
     * @return CommonPopBuilder
     */
    public CommonPopBuilder setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        return this;
    }

    /**
     * 设置背景
     *
     * @param drawable 资源
     * @return CommonPopBuilder
     */
    public CommonPopBuilder setBackgroundDrawable(Drawable drawable) {
        mDrawable = drawable;
        return this;
    }

    /**
     * 设置背景是否开启昏暗度
     *
     * @param enable 是否开启
     * @return CommonPopBuilder
     */
    public CommonPopBuilder setBackgroundDarkEnable(boolean enable) {
        mBackgroundDarkEnable = enable;
        return this;
    }

    /**
     * 设置背景昏暗度
     *
     * @param darkAlpha 昏暗度  取值 0 - 1 否则默认 0.7f
     * @return CommonPopBuilder
     */
    public CommonPopBuilder setBackgroundAlpha(@FloatRange(from = 0., to = 1.) float darkAlpha) {
        // The range is not enforced here; apply replaces any value outside 0 to 1 with 0.7.
        mDarkAlpha = darkAlpha;
        return this;
    }

    /**
     * 点击外部可消失
     *
     * @param touchable true可点击外部消失
     * @return CommonPopBuilder
     */
    public CommonPopBuilder setOutsideTouchable(boolean touchable) {
        mOutsideTouchable = touchable;
        return this;
    }

    /**
     * 设置弹窗内部可点击
     *
     * @param touchable 是否可点击
     * @return CommonPopBuilder
     */
    public CommonPopBuilder setTouchable(boolean touchable) {
        mTouchable = touchable;
        return this;
    }

    /**
     * 设置动画
     *
     * @param animationStyle 样式文件
     * @return CommonPopBuilder
     */
    public CommonPopBuilder setAnimationStyle(@StyleRes int animationStyle) {
        mAnimationStyle = animationStyle;
        return this;
    }

    /**
     * 设置焦点
     *
     * @param focusable 是否获取焦点
     * @return CommonPopBuilder
     */
    public CommonPopBuilder setFocusable(boolean focusable) {
        mFocusable = focusable;
        return this;
    }


    public CommonPopBuilder setViewOnClickListener(ViewClickListener listener) {
        mListener = listener;
        return this;
    }

    public CommonPopBuilder setTitle(String str) {
        this.hintTitle=str;
        return this;
    }

    public CommonPopBuilder setSonTitle(String str) {
        this.hintSonTitle=str;
        return this;
    }

    @Override
    public void onDismiss() {
        // mWindow stays set after the first dimmed build, so every later dismissal also sets the
        // alpha back to 1.
        if (mWindow != null) {
            WindowManager.LayoutParams wl = mWindow.getAttributes();
            wl.alpha = 1f;
            mWindow.setAttributes(wl);
        }
    }

    /**
     * Hook for binding child views and their click handling. It receives the window, the inflated
     * root view and the layout id, so one listener can serve several layouts.
     */
    public interface ViewClickListener {
        /**
         * 子View及相应的事件
         *
         * @param popupWindow 弹窗
         * @param view        弹窗布局view
         * @param layoutResId 弹窗布局
         */
        void getChildView(PopupWindow popupWindow, View view, int layoutResId);
    }
}
