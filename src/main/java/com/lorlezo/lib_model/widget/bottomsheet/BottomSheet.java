/*
 * Builds a dialog anchored at the bottom of the screen. BottomListSheetBuilder collects a title,
 * rows and a listener. build() then creates the whole view tree in code and wraps it in a
 * BottomSheet, which holds the tree until onCreate makes it the content. The window is made
 * transparent, full width and bottom-aligned, so only the root's white background with rounded top
 * corners shows. A row click passes the sheet, the row view, the row index and the row tag to the
 * listener, which decides whether to dismiss. The trailing cancel row always dismisses.
 */
package com.lorlezo.lib_model.widget.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog that slides up from the bottom of the screen with a list of choices (built by
 * BottomListSheetBuilder) and a cancel row.
 */
public class BottomSheet extends Dialog {

    /**
     * The finished tree from build(). It becomes the content only in onCreate, which runs once the
     * window exists.
     */
    private final View mContentView;

    /**
     * Private constructor: instances come only from build(), which passes the root it made.
     */
    private BottomSheet(Context context, View contentView) {
        super(context);
        mContentView = contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView on the next line, because the framework rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mContentView);
        Window window = getWindow();
        if (window != null) {
            // Without this transparent background, the dialog's default frame would hide the
            // root's rounded top corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A tap on the dimmed area above the sheet also closes it.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Nothing is built until build(), so the setters may be called in any order, and each returns
     * the builder for chaining.
     */
    public static class BottomListSheetBuilder {

        private final Context mContext;
        private String mTitle;
        private boolean mIsCenter = false;
        /**
         * Rows are kept in the order they were added, and a row's index here is the position
         * handed to the listener.
         */
        private final List<Item> mItems = new ArrayList<>();
        /**
         * May stay null, in which case row clicks do nothing.
         */
        private OnSheetItemClickListener mListener;

        public BottomListSheetBuilder(Context context) {
            mContext = context;
        }

        public BottomListSheetBuilder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /** One row: icon (0 for none), title, grey sub-title, a tag handed back on click, a red dot. */
        public BottomListSheetBuilder addItem(int iconRes, String title, String subTitle, String tag, boolean hasRedPoint) {
            mItems.add(new Item(iconRes, title, subTitle, tag, hasRedPoint));
            return this;
        }

        /** Centres the rows' content instead of starting it at the left edge. */
        public BottomListSheetBuilder setIsCenter(boolean isCenter) {
            mIsCenter = isCenter;
            return this;
        }

        public BottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public BottomSheet build() {
            // Pixels per dp. Every size below is a dp value times this, truncated by the int cast;
            // for example, 56 dp at density 3 gives 168 px.
            float density = mContext.getResources().getDisplayMetrics().density;
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            // The radii go in x,y pairs clockwise from the top-left, so the first four values
            // round the two top corners and the zeros keep the bottom corners square.
            bg.setCornerRadii(new float[]{12 * density, 12 * density, 12 * density, 12 * density, 0, 0, 0, 0});
            root.setBackground(bg);
            // The sheet is created before the rows so that their click listeners can capture it.
            final BottomSheet sheet = new BottomSheet(mContext, root);
            // A null or empty title adds no title row at all.
            if (!TextUtils.isEmpty(mTitle)) {
                root.addView(text(mTitle, 13, "#999999", density));
            }
            for (int i = 0; i < mItems.size(); i++) {
                final Item item = mItems.get(i);
                // Copied into a final local so that each anonymous listener keeps its own index,
                // not the loop counter.
                final int position = i;
                LinearLayout row = new LinearLayout(mContext);
                row.setGravity((mIsCenter ? Gravity.CENTER_HORIZONTAL : Gravity.START) | Gravity.CENTER_VERTICAL);
                // This is a minimum, not a fixed height, so a row whose text wraps grows past 56
                // dp.
                row.setMinimumHeight((int) (56 * density));
                row.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
                // An iconRes of 0 adds neither an ImageView nor its 8 dp margin.
                if (item.iconRes != 0) {
                    ImageView icon = new ImageView(mContext);
                    icon.setImageResource(item.iconRes);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (22 * density), (int) (22 * density));
                    lp.setMarginEnd((int) (8 * density));
                    row.addView(icon, lp);
                }
                row.addView(text(item.title, 16, "#333333", density));
                // The sub-title sits to the right of the title in the same row, because a
                // LinearLayout is horizontal by default.
                if (!TextUtils.isEmpty(item.subTitle)) {
                    row.addView(text(item.subTitle, 12, "#999999", density));
                }
                if (item.hasRedPoint) {
                    View dot = new View(mContext);
                    GradientDrawable red = new GradientDrawable();
                    red.setShape(GradientDrawable.OVAL);
                    red.setColor(Color.parseColor("#F16E69"));
                    dot.setBackground(red);
                    row.addView(dot, new LinearLayout.LayoutParams((int) (6 * density), (int) (6 * density)));
                }
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so one set on the builder after
                        // build() still applies. The sheet is not dismissed here; closing after a
                        // choice is left to the listener.
                        if (mListener != null) {
                            mListener.onClick(sheet, v, position, item.tag);
                        }
                    }
                });
                root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The cancel row is added even when there are no items, so the sheet always has at
            // least this row.
            TextView cancel = text("取消", 16, "#333333", density);
            cancel.setGravity(Gravity.CENTER);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sheet.dismiss();
                }
            });
            root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (56 * density)));
            return sheet;
        }

        /**
         * Shared maker for the title, the row texts and the cancel row. It takes the size in sp
         * and the colour as a hex string parsed on each call, centres the text, and pads it 6 dp
         * at the sides and 12 dp above and below.
         */
        private TextView text(String text, int sp, String color, float density) {
            TextView view = new TextView(mContext);
            view.setText(text);
            view.setTextSize(sp);
            view.setTextColor(Color.parseColor(color));
            view.setGravity(Gravity.CENTER);
            view.setPadding((int) (6 * density), (int) (12 * density), (int) (6 * density), (int) (12 * density));
            return view;
        }

        /**
         * The position is the row's index in the order addItem was called, and the tag is the one
         * given to addItem.
         */
        public interface OnSheetItemClickListener {
            void onClick(BottomSheet dialog, View itemView, int position, String tag);
        }

        private static class Item {
            final int iconRes;
            final String title;
            final String subTitle;
            final String tag;
            final boolean hasRedPoint;

            Item(int iconRes, String title, String subTitle, String tag, boolean hasRedPoint) {
                this.iconRes = iconRes;
                this.title = title;
                this.subTitle = subTitle;
                this.tag = tag;
                this.hasRedPoint = hasRedPoint;
            }
        }
    }
}
