/*
 * Sets up a horizontal LinearLayoutManager and a PagerSnapHelper in the constructor, so each fling
 * or drag settles on one item. A scroll listener waits for the idle state and reads the first
 * fully visible item. If that item differs from onPagerPosition, the listener stores it and calls
 * onPagerChageListener. scrollToPosition also writes onPagerPosition, which is the state the two
 * paths share.
 */
package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal RecyclerView that pages like a ViewPager: one item per page, snapping to the
 * nearest; the page it settles on is kept in onPagerPosition and reported to the listener.
 */
public class VpRecyView extends RecyclerView {

    /**
     * Public and writable; the listener fires only for a settled page that differs from this
     * value.
     */
    public int onPagerPosition = 0;
    private onPagerChageListener mListener;

    public VpRecyView(@NonNull Context context) {
        this(context, null);
    }

    public VpRecyView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VpRecyView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only the idle state counts, so the page is read after the snap has finished, not
                // during the drag or the settle.
                if (newState == SCROLL_STATE_IDLE) {
                    // Returns NO_POSITION when no item is fully shown, for example when items are
                    // wider than the view; that case reports nothing.
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position != NO_POSITION && position != onPagerPosition) {
                        onPagerPosition = position;
                        if (mListener != null) {
                            mListener.onPagerChage(position);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void scrollToPosition(int position) {
        // Records the jump without calling the listener. Because the stored value then already
        // matches, the next idle on that page is not reported either.
        onPagerPosition = position;
        super.scrollToPosition(position);
    }

    public void setOnPagerChageListener(onPagerChageListener listener) {
        mListener = listener;
    }

    public interface onPagerChageListener {
        void onPagerChage(int position);
    }
}
