/*
 * Draws a horizontally scrolling row of TextView titles bound to a ViewPager2, with a rounded
 * indicator bar under the current title. Styled attributes set the colours, sizes and padding at
 * construction. setViewPager registers a page callback, and notifyDataSetChanged rebuilds the
 * title views. During a swipe the callback stores the page and offset: scrollToCurrentTab uses
 * them to keep the title centred, and onDraw uses them to slide the indicator between two titles.
 * On page selection, updateTabStyles recolours and resizes every title. setViewPager must run
 * before taps, setCurrentTab or notifyDataSetChanged, since all of them read mViewPager.
 */
package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Scrolling title strip for a ViewPager2, read from FlycoTabLayout's SlidingTabLayout attributes
 * (tl_*): one title per page, an indicator under the current one that follows the swipe, and a
 * larger text size for the selected title (setTextsize).
 */
public class SlidingTabLayout2 extends HorizontalScrollView {

    /**
     * The scroll view's single child; its children are the title TextViews in page order, so a
     * child's index equals its page index.
     */
    private final LinearLayout mTabsContainer;
    private ViewPager2 mViewPager;
    private final ArrayList<String> mTitles = new ArrayList<>();
    /**
     * The page the indicator starts from: during a swipe it is the left page of the pair, and
     * after selection it is the selected page.
     */
    private int mCurrentTab;
    /**
     * How far, from 0 to 1, the swipe has moved from mCurrentTab toward the next page; 0 when the
     * pager is settled.
     */
    private float mCurrentPositionOffset;
    /**
     * One drawable reused for every frame; only its colour and bounds change in onDraw.
     */
    private final GradientDrawable mIndicatorDrawable = new GradientDrawable();

    private int mIndicatorColor;
    private float mIndicatorHeight;
    private float mIndicatorWidth;
    private float mTabPadding;
    private boolean mTabSpaceEqual;
    private float mTextsize;
    /**
     * Equal to mTextsize until setTextsize gives it its own value, so by default the selected
     * title is not enlarged.
     */
    private float mSelectTextsize;
    private int mTextSelectColor;
    private int mTextUnselectColor;
    private int mTextBold;
    private OnTabSelectListener mListener;

    private final ViewPager2.OnPageChangeCallback mPageCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // ViewPager2 reports the left page of the pair being crossed, with the offset toward
            // position + 1. Storing both lets onDraw interpolate the indicator, while the title
            // styles stay as they are until onPageSelected.
            mCurrentTab = position;
            mCurrentPositionOffset = positionOffset;
            scrollToCurrentTab();
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateTabSelection(position);
        }
    };

    public SlidingTabLayout2(Context context) {
        this(context, null);
    }

    public SlidingTabLayout2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // fillViewport stretches the container when the titles are narrower than the view.
        // willNotDraw must be false for onDraw to run on this ViewGroup, because the indicator is
        // drawn by this view itself.
        setFillViewport(true);
        setWillNotDraw(false);
        // With clipping off, titles and drawing can reach into the padding area.
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        // A WRAP_CONTENT width lets the row grow past the view's width so that it scrolls.
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Reuses FlycoTabLayout's declared attributes so layouts can set tl_* values; only the
        // attributes read here have any effect.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.flyco.tablayout.R.styleable.SlidingTabLayout);
        mIndicatorColor = ta.getColor(com.flyco.tablayout.R.styleable.SlidingTabLayout_tl_indicator_color, Color.parseColor("#3982f7"));
        mIndicatorHeight = ta.getDimension(com.flyco.tablayout.R.styleable.SlidingTabLayout_tl_indicator_height, dp2px(3));
        mIndicatorWidth = ta.getDimension(com.flyco.tablayout.R.styleable.SlidingTabLayout_tl_indicator_width, dp2px(16));
        mIndicatorDrawable.setCornerRadius(ta.getDimension(com.flyco.tablayout.R.styleable.SlidingTabLayout_tl_indicator_corner_radius, dp2px(1.5f)));
        mTabPadding = ta.getDimension(com.flyco.tablayout.R.styleable.SlidingTabLayout_tl_tab_padding, dp2px(12));
        mTabSpaceEqual = ta.getBoolean(com.flyco.tablayout.R.styleable.SlidingTabLayout_tl_tab_space_equal, false);
        mTextsize = ta.getDimension(com.flyco.tablayout.R.styleable.SlidingTabLayout_tl_textsize, sp2px(15));
        mSelectTextsize = mTextsize;
        mTextSelectColor = ta.getColor(com.flyco.tablayout.R.styleable.SlidingTabLayout_tl_textSelectColor, Color.parseColor("#333333"));
        mTextUnselectColor = ta.getColor(com.flyco.tablayout.R.styleable.SlidingTabLayout_tl_textUnselectColor, Color.parseColor("#999999"));
        mTextBold = ta.getInt(com.flyco.tablayout.R.styleable.SlidingTabLayout_tl_textBold, 0);
        ta.recycle();
    }

    /** Binds the strip to the pager with the given titles, one per page. */
    public void setViewPager(ViewPager2 vp, String[] titles) {
        // Both checks run before any state changes, so a failed call leaves the old binding
        // intact.
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager2 or its adapter can not be NULL !");
        }
        // Unregistering from the previous pager keeps two pagers from driving this strip, and
        // keeps the callback from being registered twice when the same pager is bound again.
        if (mViewPager != null) {
            mViewPager.unregisterOnPageChangeCallback(mPageCallback);
        }
        mViewPager = vp;
        mTitles.clear();
        // The tab count comes from titles, not from the adapter's item count. A shorter array
        // leaves later pages without a title, and both scrolling and drawing skip any page past
        // the last title.
        mTitles.addAll(Arrays.asList(titles));
        mViewPager.registerOnPageChangeCallback(mPageCallback);
        notifyDataSetChanged();
    }

    /** Binds the strip to the pager, taking the titles from its SlidingAdapter. */
    public void setViewPager(ViewPager2 vp) {
        // The adapter must be a SlidingAdapter, or the cast throws ClassCastException; each
        // getPageTitle result goes through String.valueOf.
        SlidingAdapter adapter = (SlidingAdapter) vp.getAdapter();
        String[] titles = new String[adapter.getItemCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = String.valueOf(adapter.getPageTitle(i));
        }
        setViewPager(vp, titles);
    }

    /**
     * Rebuilds every title from mTitles, dropping the old views and their click listeners.
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTitles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(mTitles.get(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on another page moves the pager, with the smooth scroll that
                    // setCurrentItem(int) uses, and reports onTabSelect at once; the style change
                    // waits for onPageSelected.
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            // With equal spacing, each title gets weight 1 and zero width, so the titles share the
            // container's width evenly.
            LinearLayout.LayoutParams lp = mTabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTabsContainer.addView(tab, lp);
        }
        // Reads the pager's current page, so a pager that is already past page 0 gets the right
        // title styled.
        mCurrentTab = mViewPager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < getTabCount(); i++) {
            TextView tab = getTitleView(i);
            boolean selected = i == mCurrentTab;
            tab.setPadding((int) mTabPadding, 0, (int) mTabPadding, 0);
            tab.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? mSelectTextsize : mTextsize);
            // Any value other than 1 or 2 leaves every title regular.
            boolean bold = mTextBold == 2 || (mTextBold == 1 && selected);
            tab.getPaint().setFakeBoldText(bold);
        }
    }

    private void updateTabSelection(int position) {
        mCurrentTab = position;
        updateTabStyles();
    }

    public void scrollToCurrentTab() {
        // There is nothing to scroll to before titles exist, or when the current page has no
        // title.
        if (getTabCount() <= 0 || mCurrentTab >= getTabCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        // Centres the point that lies mCurrentPositionOffset of a tab width past this title's
        // centre. Example: tab left 300, width 100, offset 0.5, view width 400, no padding gives
        // 300 + 50 - 200 + 50 = 200. That puts x 400, halfway toward the next title's centre, in
        // the middle of the view. Negative results clamp to 0 for the first titles.
        int newScrollX = tab.getLeft() + offset - (getWidth() / 2 - getPaddingLeft()) + tab.getWidth() / 2;
        smoothScrollTo(Math.max(0, newScrollX), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Edit mode skips the indicator, so the layout editor shows only the titles.
        if (isInEditMode() || getTabCount() <= 0 || mCurrentTab >= getTabCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (mCurrentPositionOffset > 0 && mCurrentTab < getTabCount() - 1) {
            View next = mTabsContainer.getChildAt(mCurrentTab + 1);
            // Moves both edges linearly toward the next title. Example: current title from 0 to
            // 100, next from 100 to 180, offset 0.25 gives left 25, right 120 and centre 72.5.
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        // Adding the container's left maps container coordinates to this view's. The bar keeps
        // mIndicatorWidth whatever the title's width, and sits on the bottom edge,
        // mIndicatorHeight tall.
        float center = mTabsContainer.getLeft() + (left + right) / 2;
        int height = getHeight();
        mIndicatorDrawable.setColor(mIndicatorColor);
        mIndicatorDrawable.setBounds((int) (center - mIndicatorWidth / 2), (int) (height - mIndicatorHeight),
                (int) (center + mIndicatorWidth / 2), height);
        mIndicatorDrawable.draw(canvas);
    }

    public int getTabCount() {
        return mTabsContainer.getChildCount();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setCurrentTab(int currentTab) {
        setCurrentTab(currentTab, true);
    }

    public void setCurrentTab(int currentTab, boolean smoothScroll) {
        // Stores the tab before the pager moves. The title styles follow only when the pager fires
        // onPageSelected, which it does not do for the page that is already current.
        mCurrentTab = currentTab;
        mViewPager.setCurrentItem(currentTab, smoothScroll);
    }

    /** Selects the tab and redraws the strip even when the pager is already on that page. */
    public void setCurrentTabForce(int currentTab, boolean smoothScroll) {
        // Clearing the offset puts the indicator fully under the chosen title instead of between
        // two titles; the styling happens directly here, not through the callback.
        mCurrentPositionOffset = 0;
        updateTabSelection(currentTab);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab, smoothScroll);
        }
        scrollToCurrentTab();
        invalidate();
    }

    /**
     * Null for an index with no title, since ViewGroup.getChildAt returns null out of range.
     */
    public TextView getTitleView(int tab) {
        return (TextView) mTabsContainer.getChildAt(tab);
    }

    public void setTextSelectColor(int textSelectColor) {
        // Applies at once to every title through updateTabStyles.
        mTextSelectColor = textSelectColor;
        updateTabStyles();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        mTextUnselectColor = textUnselectColor;
        updateTabStyles();
    }

    /** Sizes in px: textsize for the other titles, selectTextsize for the selected one. */
    public void setTextsize(int textsize, int selectTextsize) {
        mTextsize = textsize;
        mSelectTextsize = selectTextsize;
        updateTabStyles();
    }

    /** 0 no bold title, 1 the selected title bold, 2 every title bold. */
    public void setTextBold(int textBold) {
        mTextBold = textBold;
        updateTabStyles();
    }

    /** Told of a tap on a title: onTabSelect when it changes the page, onTabReselect on the current one. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** Shows the image at url beside the title of tab position, on its left or on its right. */
    public void showRightImg(final int position, String url, final boolean left) {
        final TextView tab = getTitleView(position);
        if (tab == null) {
            return;
        }
        // The image is a square the size of the unselected text in px; for example, 15sp with a
        // scaled density of 3 gives 45 px.
        final int size = (int) mTextsize;
        Glide.with(this).load(url).into(new CustomTarget<Drawable>(size, size) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // setCompoundDrawables needs explicit bounds, unlike its WithIntrinsicBounds
                // variant.
                resource.setBounds(0, 0, size, size);
                // Sets all four sides at once, so any drawable already on the top, bottom or other
                // side is replaced with null.
                tab.setCompoundDrawables(left ? resource : null, null, left ? null : resource, null);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Converts with the display density for the attribute defaults; for example, 3 dp at density 2
     * gives 6 px.
     */
    private float dp2px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * scaledDensity also carries the user's font scale, so the default text size follows that
     * setting.
     */
    private float sp2px(float sp) {
        return sp * getResources().getDisplayMetrics().scaledDensity;
    }
}
