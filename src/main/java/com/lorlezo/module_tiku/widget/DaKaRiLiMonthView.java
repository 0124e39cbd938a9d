/*
 * Draws the month grid of a check-in calendar on top of the library MonthView: each day cell shows
 * its number, and days whose scheme labels match "已打卡", "未领取" or "已领取" get an icon, which may
 * replace the number. onPreviewHook builds three icon bitmaps, using day-mode or night-mode
 * resources, each scaled to a third of the cell width. onDrawScheme and onDrawText then choose
 * among these icons by comparing the day with the current date and time and by matching the scheme
 * label strings. Each time today's text is drawn, its cell position and width are posted on
 * EventBus as the DAKA event. The view registers with EventBus in its constructor and again on
 * attach if needed, and unregisters on detach. The static and private helpers convert dp to px,
 * turn drawables into bitmaps, scale bitmaps, and decode size-reduced images from resources or
 * files.
 */
package com.lorlezo.module_tiku.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.LogUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.lorlezo.lib_model.Event.EventEnum;
import com.lorlezo.lib_model.util.NightModeUtil;
import com.lorlezo.lib_model.util.SkinManagerUtils;
import com.lorlezo.module_tiku.R;

import java.io.FileInputStream;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DaKaRiLiMonthView extends MonthView {

    /**
     * 文本的画笔
     */
    private Paint mTextPaint = new Paint();
    /**
     * 小圆点的画笔
     */
    private Paint mPointPaint = new Paint();
    /**
     * 画圆的画笔
     */
    private Paint mCurrentDayPaint = new Paint();
    private Paint mBitmapPaint = new Paint();
    /**
     * bitmap1 is the icon for "已打卡", bitmap2 for "未领取" and bitmap3 for "已领取". They stay null until
     * onPreviewHook runs, so every draw call checks for null before using them.
     */
    private Bitmap bitmap1 = null;
    private Bitmap bitmap2 = null;
    private Bitmap bitmap3 = null;
    /**
     * 圆点半径
     */
    private float mPointRadius;
    /**
     * 已选点的画笔
     */
    private Paint mSchemeBasicPaint = new Paint();
    /**
     * 背景圆形的半径
     */
    private float mCircleRadius;
    /**
     * 文本的基准线
     */
    private float mSchemeBaseLine;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 自定义的padding
     */
    private int mPadding;

    /**
     * Registering here means onAttachedToWindow must check isRegistered, because EventBus throws
     * when the same subscriber is registered twice.
     */
    public DaKaRiLiMonthView(Context context) {
        super(context);
        //注册EventBus
        EventBus.getDefault().register(this);
        this.mContext = context;
        mTextPaint.setTextSize(dipToPx(context, 8));
        mTextPaint.setColor(0xffffffff);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);

        mSchemeBasicPaint.setAntiAlias(true);
        mSchemeBasicPaint.setStyle(Paint.Style.FILL);
        mSchemeBasicPaint.setTextAlign(Paint.Align.CENTER);
        mSchemeBasicPaint.setFakeBoldText(true);
        mSchemeBasicPaint.setColor(0xffffffff);
        mCurrentDayPaint.setAntiAlias(true);
        mCurrentDayPaint.setStyle(Paint.Style.STROKE);
        mCurrentDayPaint.setColor(SkinManagerUtils.getColor(mContext, R.color.color_e8e8e8));
        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setTextAlign(Paint.Align.CENTER);
        mPointPaint.setColor(Color.RED);

        // mCircleRadius is 7dp and feeds the scheme baseline below; at density 3 it becomes 21px.
        mCircleRadius = dipToPx(getContext(), 7);
        mPadding = dipToPx(getContext(), 3);

        mPointRadius = dipToPx(context, 2);

        Paint.FontMetrics metrics = mSchemeBasicPaint.getFontMetrics();

        // The baseline is the circle radius, minus the font descent, plus half the full text
        // height, plus 1dp, so scheme text sits vertically centred inside the circle.
        mSchemeBaseLine = mCircleRadius - metrics.descent + (metrics.bottom - metrics.top) / 2 + dipToPx(getContext(), 1);

        // These paints are inherited from MonthView; only bold and today's colour are changed
        // here, and onDrawText sets the rest on every call.
        mCurDayTextPaint.setFakeBoldText(false);
        mCurDayTextPaint.setColor(SkinManagerUtils.getColor(mContext, R.color.color_333333));
        mOtherMonthTextPaint.setFakeBoldText(false);
        mCurMonthTextPaint.setFakeBoldText(false);
    }

    /**
     * 计算原点的半径
     */
    private int mRadius;

    /**
     * Receives String events posted on the default EventBus; only the value "daka" is matched, and
     * its case holds just a comment.
     */
    @Subscribe
    public void onEvent(String state) {
        switch (state) {
            case "daka":
                //打卡返回这里
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Covers the case of a view re-attached after onDetachedFromWindow unregistered it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering lets the bus drop its reference to the detached view; a later attach
        // registers it again through the check above.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPreviewHook() {
        // Integer division runs before the multiply: a min cell size of 110 gives 10*5=50, and 100
        // gives 9*5=45. This is the radius of the ring drawn around today.
        mRadius = Math.min(mItemWidth, mItemHeight) / 11 * 5;
        // Each drawable is rasterised at its intrinsic size and then scaled to width mItemWidth/3
        // with proportional height. For example, a 90px cell gives a 30px-wide icon. fitBitmap
        // recycles the intermediate bitmap.
        if (NightModeUtil.isNightMode()) {
            bitmap1 = fitBitmap(drawableToBitmap(SkinManagerUtils.getDrawable(mContext, R.drawable.icon_daka_yidaka_n)), mItemWidth / 3);
            bitmap2 = fitBitmap(drawableToBitmap(SkinManagerUtils.getDrawable(mContext, R.drawable.icon_daka_gift_n)), mItemWidth / 3);
            bitmap3 = fitBitmap(drawableToBitmap(SkinManagerUtils.getDrawable(mContext, R.drawable.icon_daka_gift_2_n)), mItemWidth / 3);
        } else {
            bitmap1 = fitBitmap(drawableToBitmap(SkinManagerUtils.getDrawable(mContext, R.drawable.icon_daka_yidaka)), mItemWidth / 3);
            bitmap2 = fitBitmap(drawableToBitmap(SkinManagerUtils.getDrawable(mContext, R.drawable.icon_daka_gift)), mItemWidth / 3);
            bitmap3 = fitBitmap(drawableToBitmap(SkinManagerUtils.getDrawable(mContext, R.drawable.icon_daka_gift_2)), mItemWidth / 3);
        }
    }

    /**
     * Draws nothing for the selected cell; selection shows only through mSelectTextPaint in
     * onDrawText.
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = mItemWidth / 2;
        int cy = mItemHeight / 2;
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // c holds the current instant. Today is skipped here because onDrawText draws today's
        // icons together with the ring. Earlier days get bitmap1 for "已打卡", and later days get
        // bitmap2 for "未领取".
        java.util.Calendar c = java.util.Calendar.getInstance();
        if (!calendar.isCurrentDay()) {
            if (calendar.getTimeInMillis() < c.getTimeInMillis()) {
                for (Calendar.Scheme s : calendar.getSchemes()) {
                    if (s.getScheme().equals("已打卡")) {
                        //已打卡的
                        if (bitmap1 != null) {
                            // Centres the icon in the cell. For example, with cell width 90 at
                            // x=180 and an icon 30 wide, the left edge is 30+180=210.
                            canvas.drawBitmap(bitmap1, (mItemWidth - bitmap1.getWidth()) / 2 + x, (mItemHeight - bitmap1.getHeight()) / 2 + y, mBitmapPaint);
                        }
                    } else if (s.getScheme().equals("已过期")) {
                        // Expired days only log their day number here; their greyed text comes
                        // from onDrawText.
                        LogUtils.i("devtag", "已过期-->" + calendar.getDay());
                    }
                }
            } else {
                for (Calendar.Scheme s : calendar.getSchemes()) {

                    if (s.getScheme().equals("未领取")) {
                        //未领取的
                        if (bitmap2 != null) {
                            canvas.drawBitmap(bitmap2, (mItemWidth - bitmap2.getWidth()) / 2 + x, (mItemHeight - bitmap2.getHeight()) / 2 + y, mBitmapPaint);
                        }
                    } else if (s.getScheme().equals("已过期")) {
                        LogUtils.i("devtag", "已过期-->" + calendar.getDay());
                    }
                }
            }
        }
        isSelected(calendar);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Posts to every subscriber on each redraw of today's cell. DAKA is one shared enum
        // constant whose value is overwritten with "x|y|width", for example "180|240|90".
        if (calendar.isCurrentMonth() && calendar.isCurrentDay()) {
            EventEnum state = EventEnum.DAKA;
            state.setValue(x + "|" + y + "|" + mItemWidth);
            EventBus.getDefault().post(state);
        }
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // These colours are reset at the start of each cell, because the branches below recolour
        // mCurMonthTextPaint for one day, and the colour would otherwise carry over to later
        // cells.
        mCurMonthTextPaint.setColor(0xff333333);
        mCurMonthLunarTextPaint.setColor(0xffcfcfcf);
        mSchemeTextPaint.setColor(0xff333333);
        mSchemeLunarTextPaint.setColor(0xffcfcfcf);
        mOtherMonthTextPaint.setColor(0xffe1e1e1);
        mOtherMonthLunarTextPaint.setColor(0xffe1e1e1);
        // A selected day shows only its number in the select paint, with no icon or ring.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + y,
                    mSelectTextPaint);
        } else if (hasScheme) {
            // Set to false by any scheme that is represented by an icon, so the day number is then
            // not drawn.
            boolean isDraw = true;
            for (Calendar.Scheme s : calendar.getSchemes()) {
                // This is true when the cell's year, month and day equal the system date. For
                // "未领取" and "已领取", the number is hidden even if the icon bitmap is null. For
                // "已打卡", it is hidden only when bitmap1 exists.
                if (isCurrentDay(calendar)) {
                    int color = SkinManagerUtils.getColor(mContext, R.color.white_ffffff);
                    mCurDayTextPaint.setColor(color);
                    if (s.getScheme().equals("已打卡")) {
                        //已打卡的
                        if (bitmap1 != null) {
                            canvas.drawCircle(cx, cy, mRadius, mCurrentDayPaint);
                            canvas.drawBitmap(bitmap1, (mItemWidth - bitmap1.getWidth()) / 2 + x, (mItemHeight - bitmap1.getHeight()) / 2 + y, mBitmapPaint);
                            mCurMonthTextPaint.setColor(0xff2bc894);
                            isDraw = false;
                        }
                    } else if (s.getScheme().equals("未领取")) {
                        //未领取的
                        if (bitmap2 != null) {
                            canvas.drawCircle(cx, cy, mRadius, mCurrentDayPaint);
                            canvas.drawBitmap(bitmap2, (mItemWidth - bitmap2.getWidth()) / 2 + x, (mItemHeight - bitmap2.getHeight()) / 2 + y, mBitmapPaint);
                        }
                        isDraw = false;
                    } else if (s.getScheme().equals("已领取")) {
                        //已领取
                        if (bitmap3 != null) {
                            canvas.drawCircle(cx, cy, mRadius, mCurrentDayPaint);
                            canvas.drawBitmap(bitmap3, (mItemWidth - bitmap3.getWidth()) / 2 + x, (mItemHeight - bitmap3.getHeight()) / 2 + y, mBitmapPaint);
                        }
                        isDraw = false;
                    } else if (s.getScheme().equals("已过期")) {
                        // Expired days get a text colour that fades into the background: black at
                        // night, light grey by day.
                        if (NightModeUtil.isNightMode()) {
                            mCurMonthTextPaint.setColor(0xff000000);
                        } else {
                            mCurMonthTextPaint.setColor(0xffeeeeee);
                        }
                    }
                } else {
                    // Future "未领取" and past "已打卡" hide the number because onDrawScheme draws their
                    // icons. Any other label except "已过期" colours the number green, using a darker
                    // green at night.
                    if (calendar.getTimeInMillis() > new Date().getTime() && s.getScheme().equals("未领取")) {
                        isDraw = false;
                    } else if (calendar.getTimeInMillis() < new Date().getTime() && s.getScheme().equals("已打卡")) {
                        isDraw = false;
                    } else if (s.getScheme().equals("已过期")) {
                        if (NightModeUtil.isNightMode()) {
                            mCurMonthTextPaint.setColor(0xff000000);
                        } else {
                            mCurMonthTextPaint.setColor(0xffeeeeee);
                        }
                    } else {
                        if (NightModeUtil.isNightMode()) {
                            mCurMonthTextPaint.setColor(0xff3c7b5e);
                        } else {
                            mCurMonthTextPaint.setColor(0xff2bc894);
                        }
                    }
                }
            }
            // With several schemes on one day, the last colour set wins, and any one scheme that
            // clears isDraw hides the number.
            if (isDraw) {
                canvas.drawText(String.valueOf(calendar.getDay()),
                        cx,
                        mTextBaseLine + y,
                        calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);
            }
        } else {
            // Today without schemes gets the ring and dark text. Other plain days use the reset
            // month colour.
            if (calendar.isCurrentDay()) {
                canvas.drawCircle(cx, cy, mRadius, mCurrentDayPaint);
                int color = SkinManagerUtils.getColor(mContext, R.color.color_333333);
                mCurDayTextPaint.setColor(color);
            }
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    mTextBaseLine + y,
                    calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);
        }

    }

    /**
     * Rounds to the nearest pixel: 7dp at density 2.75 is 19.25+0.5=19.75, which truncates to 19.
     */
    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 读取本地res下的图片
     * 使用BitmapFactory.decodeResource(context.getResources(), resId)就可以读取出来，
     * 但是这样读出来的图片可能会不规则，就是希望图片是某一个大小的；此时，需要用到读取出图片的长、宽参数
     */
    private Bitmap readBitMap(Context context, int resId, int reqWith) {
        // Returns null for a zero width before the later divisions by reqWith can run.
        if (reqWith == 0) {
            return null;
        }
        // The first decode with inJustDecodeBounds only fills outWidth and outHeight. These give
        // the proportional height and an integer sample size; for example, 300x200 with reqWith
        // 100 gives height 66 and inSampleSize 3.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
        opt.inJustDecodeBounds = true;
        //先获得图片的长、宽
        BitmapFactory.decodeResource(context.getResources(), resId, opt);
        //获取图片要显示的大小
        opt.outHeight = opt.outHeight * reqWith / opt.outWidth;
        //然后设置要读取图片的大小及压缩的比例
        opt.inSampleSize = opt.outWidth / reqWith;
        opt.outWidth = reqWith;
        opt.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, opt);
    }

    /**
     * 给定一个新的长度，通过等比例缩放，扩展或收缩原始画布，适合扩展到指定的大小
     */
    public static Bitmap fitBitmap(Bitmap originBitmap, int realwidth) {
        int originwidth = originBitmap.getWidth();
        int originheight = originBitmap.getHeight();
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // The scale comes from the width alone and is applied to both axes. For example, an icon
        // 96 wide scaled to 30 uses 0.3125, so a height of 96 becomes 30.
        float scale = (float) realwidth / originwidth;
        matrix.postScale(scale, scale);
        Bitmap newbmp = Bitmap.createBitmap(originBitmap, 0, 0, originwidth, originheight, matrix, true);
        // The source is recycled only when createBitmap returned a different object, so the result
        // is never recycled. Callers must not use originBitmap afterwards.
        if (originBitmap != null && !originBitmap.equals(newbmp)
                && !originBitmap.isRecycled()) {
            originBitmap.recycle();
        }
        return newbmp;
    }

    /**
     * drawable转Bitmap
     */
    public static final Bitmap drawableToBitmap(Drawable drawable) {
        // 取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        // Requires a positive intrinsic width and height, because Bitmap.createBitmap rejects
        // sizes of zero or less.
        int h = drawable.getIntrinsicHeight();
        // 取 drawable 的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, because a drawable draws into its bounds rect.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    /****
     * 由字节流形式获取图片数据
     */
    private Bitmap readBitMapFromLocal(Context context, String path, int reqWith) {
        // Zero width returns null. Any exception from opening or decoding the file is printed, and
        // null is returned.
        if (reqWith == 0) {
            return null;
        }
        try {
            FileInputStream fis = new FileInputStream(path);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(fis, null, opt);
            fis.close();
            //获取图片要显示的大小
            opt.outHeight = opt.outHeight * reqWith / opt.outWidth;
            //然后设置要读取图片的大小及压缩的比例
            opt.inSampleSize = opt.outWidth / reqWith;
            opt.outWidth = reqWith;
            opt.inJustDecodeBounds = false;
            // The first decode consumed the stream, so the file is opened again for the real
            // decode with the computed inSampleSize.
            fis = new FileInputStream(path);
            Bitmap bitM = BitmapFactory.decodeStream(fis, null, opt);
            fis.close();
            return bitM;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 用以判断是否是当天
     */
    private boolean isCurrentDay(Calendar calendar) {
        // java.util.Calendar months run from 0 to 11, so one is added to compare with the
        // library's 1-based month.
        java.util.Calendar c = java.util.Calendar.getInstance();
        return calendar.getYear() == c.get(java.util.Calendar.YEAR)
                && calendar.getMonth() == c.get(java.util.Calendar.MONTH) + 1
                && calendar.getDay() == c.get(java.util.Calendar.DATE);

    }
}
