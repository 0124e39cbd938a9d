// Stand-in for BadgeView 1.1.x (q.rorbin, not served): only the members this app calls.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

/** Draws a number badge over the bound target view, at the gravity corner moved in by the offsets. */
public class QBadgeView implements Badge {
    /**
     * The library's QBadgeView extends View; this stub is not a View and draws the badge as a
     * drawable in the bound target's overlay.
     */
    private final Context mContext;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private View mTarget;
    private int mBadgeNumber;
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mOffsetX;
    private float mOffsetY;
    private float mTextSize;
    private int mBackgroundColor = 0xFFE84E40;

    private final Drawable mBadge = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            drawBadge(canvas, getBounds().width(), getBounds().height());
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    public QBadgeView(Context context) {
        mContext = context;
        mTextSize = DisplayUtil.dp2px(context, 11);
        mOffsetX = DisplayUtil.dp2px(context, 1);
        mOffsetY = mOffsetX;
    }

    /**
     * The library takes the target out of its parent and puts it, with the badge, into a new
     * container in the same place; this stub leaves the view tree as it is.
     */
    public Badge bindTarget(View target) {
        if (mTarget != null) {
            mTarget.getOverlay().remove(mBadge);
        }
        mTarget = target;
        target.getOverlay().add(mBadge);
        mBadge.setBounds(0, 0, target.getWidth(), target.getHeight());
        target.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (v == mTarget) {
                    mBadge.setBounds(0, 0, r - l, b - t);
                }
            }
        });
        return this;
    }

    private void drawBadge(Canvas canvas, int width, int height) {
        if (mBadgeNumber == 0) {
            return;
        }
        String text = mBadgeNumber < 0 ? "" : mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber);
        mPaint.setTextSize(mTextSize);
        float padding = mTextSize / 3;
        float badgeHeight = text.isEmpty() ? mTextSize / 2 : mTextSize + padding;
        float badgeWidth = Math.max(badgeHeight, mPaint.measureText(text) + 2 * padding);
        int gravity = Gravity.getAbsoluteGravity(mGravity, mTarget.getLayoutDirection());
        float left;
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                left = mOffsetX;
                break;
            case Gravity.RIGHT:
                left = width - mOffsetX - badgeWidth;
                break;
            default:
                left = (width - badgeWidth) / 2;
        }
        float top;
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                top = mOffsetY;
                break;
            case Gravity.BOTTOM:
                top = height - mOffsetY - badgeHeight;
                break;
            default:
                top = (height - badgeHeight) / 2;
        }
        mRect.set(left, top, left + badgeWidth, top + badgeHeight);
        mPaint.setColor(mBackgroundColor);
        canvas.drawRoundRect(mRect, badgeHeight / 2, badgeHeight / 2, mPaint);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        canvas.drawText(text, mRect.centerX(), mRect.centerY() - (metrics.ascent + metrics.descent) / 2, mPaint);
    }

    private Badge changed() {
        mBadge.invalidateSelf();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        mBadgeNumber = badgeNum;
        return changed();
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        return changed();
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isDpValue) {
        mTextSize = isDpValue ? DisplayUtil.dp2px(mContext, size) : size;
        return changed();
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? DisplayUtil.dp2px(mContext, offsetX) : offsetX;
        mOffsetY = isDpValue ? DisplayUtil.dp2px(mContext, offsetY) : offsetY;
        return changed();
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        mBackgroundColor = color;
        return changed();
    }

    /** Takes the badge away; animate is accepted for the callers, the badge simply goes. */
    @Override
    public void hide(boolean animate) {
        setBadgeNumber(0);
    }
}
