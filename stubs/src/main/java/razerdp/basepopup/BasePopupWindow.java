// Stand-in for BasePopup 2.2.x (not served; the served 3.x has a class of this same name without
// onCreateContentView, so nothing can be handed on to it): a PopupWindow over a dimmed background showing the
// view the subclass creates, with the subclass's show and dismiss animations.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    /** Told when the popup has closed, whether by {@link #dismiss()}, back or a tap outside. */
    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }

    private static final int DIM_COLOR = Color.argb(0x8F, 0, 0, 0);

    private final Context context;
    private View contentView;
    private FrameLayout background;
    private PopupWindow popup;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int popupGravity = Gravity.CENTER;
    private boolean alignBackground;
    private OnDismissListener onDismissListener;

    public BasePopupWindow(Context context) {
        this.context = context;
    }

    /** Made once, the first time the popup shows or its content view is asked for. */
    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public View getContentView() {
        if (contentView == null) contentView = onCreateContentView();
        return contentView;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getPopupGravity() {
        return popupGravity;
    }

    /** Gravity.BOTTOM shows the popup under the anchor; any other value centres it on the screen. */
    public void setPopupGravity(int popupGravity) {
        // The library also places the popup on other sides of the anchor, such as TOP, LEFT or
        // RIGHT; this stub acts only on BOTTOM.
        this.popupGravity = popupGravity;
    }

    /** With true, the dimmed background starts under the anchor, so the anchor stays uncovered. */
    public void setAlignBackground(boolean alignBackground) {
        this.alignBackground = alignBackground;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void showPopupWindow(View anchorView) {
        if (isShowing()) return;
        View content = getContentView();
        content.setClickable(true);
        if (background == null) {
            background = new FrameLayout(context);
            background.setBackgroundColor(DIM_COLOR);
            background.setOnClickListener(v -> dismiss());
            popup = new PopupWindow(background, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOnDismissListener(() -> {
                content.clearAnimation();
                if (onDismissListener != null) onDismissListener.onDismiss();
            });
        }
        boolean underAnchor = anchorView != null && popupGravity == Gravity.BOTTOM;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT,
                underAnchor ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.CENTER);
        View parent = anchorView != null ? anchorView : ((Activity) context).getWindow().getDecorView();
        if (underAnchor && !alignBackground) {
            int[] location = new int[2];
            anchorView.getLocationInWindow(location);
            params.topMargin = location[1] + anchorView.getHeight();
        }
        background.removeAllViews();
        background.addView(content, params);
        if (underAnchor && alignBackground) {
            popup.showAsDropDown(anchorView);
        } else {
            popup.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        }
        Animation show = onCreateShowAnimation();
        if (show != null) content.startAnimation(show);
    }

    /** Plays the dismiss animation, then closes. */
    public void dismiss() {
        if (!isShowing()) return;
        Animation hide = onCreateDismissAnimation();
        if (hide == null) {
            popup.dismiss();
            return;
        }
        contentView.startAnimation(hide);
        contentView.postDelayed(() -> {
            if (isShowing()) popup.dismiss();
        }, hide.getDuration());
    }
}
