/*
 * Draws adapter rows onto its own canvas: getItemView asks the adapter for a view and measures and
 * lays it out without attaching it, and onDraw paints it at a translated offset. Touch handling
 * turns vertical drags into changes of currentItem, keeping the leftover pixels in scrollingOffset
 * so the rows follow the finger. Short taps become row clicks. setCurrentItem is the one place
 * currentItem changes, and it notifies the changing listeners; onTouchEvent tells the scrolling
 * and clicking listeners. The adapter's data observer only triggers a new measure and draw.
 */
package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lorlezo.lib_model.adapter.WheelViewAdapter;
import com.lorlezo.lib_model.listener.OnWheelChangedListener;
import com.lorlezo.lib_model.listener.OnWheelClickedListener;
import com.lorlezo.lib_model.listener.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows visibleItems rows of the adapter around the current item, which
 * sits between two lines in the middle. Dragging moves the current item one row per row height;
 * a tap on a row selects that row.
 */
public class WheelView extends View {

    /**
     * The number of rows shown when setVisibleItems is never called; the measured height is the
     * row height times this number.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Cached row height, where 0 means measure again on next use. setViewAdapter resets it; data
     * changes don't.
     */
    private int itemHeight = 0;
    /**
     * The pixel shift of all rows from their resting place during a drag; positive values move the
     * rows down.
     */
    private float scrollingOffset = 0;
    /**
     * downY is where the touch started, for the slop test; lastTouchY is the previous move, for
     * the per-event change.
     */
    private float lastTouchY;
    private float downY;
    /**
     * True from passing the touch slop until up or cancel; it decides whether a release ends a
     * drag or counts as a tap.
     */
    private boolean scrolling = false;
    private final int touchSlop;
    /**
     * Passed to the adapter only as the parent for new row views; it is never added to a window
     * here.
     */
    private final FrameLayout itemParent;
    private final Paint linePaint = new Paint();

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Requests layout so that a new item count or new row content is measured and drawn
            // again; the cached row height is kept.
            requestLayout();
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        itemParent = new FrameLayout(context);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Clearing the cache makes the next measure use the new adapter's first row.
        itemHeight = 0;
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        // Only re-measures the view; onDraw reads the new count directly.
        visibleItems = count;
        requestLayout();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Moves to index (clamped to the adapter's items) and tells the changing listeners. */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        // With no adapter or no rows, the call is ignored and currentItem stays as it was.
        if (count == 0) {
            return;
        }
        // Clamps the index, so -3 gives 0, and 12 on a 10-item adapter gives 9.
        index = Math.max(0, Math.min(count - 1, index));
        // The offset drops on every call, even when the index is unchanged; onTouchEvent restores
        // it after a move.
        scrollingOffset = 0;
        // Listeners hear only real changes, with the old and new index.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        clickingListeners.remove(listener);
    }

    /** The adapter's row at index, measured to this wheel's width; null outside the items. */
    private View getItemView(int index) {
        if (viewAdapter == null || index < 0 || index >= getItemsCount()) {
            return null;
        }
        // Passes no view for reuse, so the adapter is asked for a fresh row on every call, which
        // happens several times per frame.
        View view = viewAdapter.getItem(index, null, itemParent);
        if (view == null) {
            return null;
        }
        int width = getWidth();
        // Before the first layout the width is 0, so the row measures at its own width.
        int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Laid out at 0,0; onDraw moves the row into place with a canvas translation.
        view.layout(0, 0, width > 0 ? width : view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    private int getItemHeight() {
        if (itemHeight == 0) {
            View first = getItemView(0);
            // Measures row 0 once. With no row, or a zero height, it falls back to 40 dp (for
            // example, 120 px at density 3), and that value is cached too.
            itemHeight = first != null && first.getMeasuredHeight() > 0
                    ? first.getMeasuredHeight() : (int) (40 * getResources().getDisplayMetrics().density);
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Asks for visibleItems rows, for example 5 x 40 = 200 px. resolveSize keeps an exact
        // height from the parent or caps the height at an at-most limit. The width always takes
        // the spec's size.
        int height = resolveSize(getItemHeight() * visibleItems, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getItemHeight();
        // The top of the selection band, which holds the current row centred vertically; the two
        // lines drawn at the end mark this band.
        float top = (getHeight() - h) / 2f;
        // Draws one extra row on each side, so 5 visible rows gives the current row ±3 and rows
        // sliding in during a drag get drawn. Indexes outside the adapter give null and are
        // skipped.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View item = getItemView(i);
            if (item == null) {
                continue;
            }
            canvas.save();
            // Row i sits (i - currentItem) row heights from the band, plus the drag shift.
            canvas.translate(0, top + (i - currentItem) * h + scrollingOffset);
            // The alpha is set just before drawing, so the current row is solid and the others are
            // faded.
            item.setAlpha(i == currentItem ? 1f : 0.5f);
            item.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + h, getWidth(), top + h, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            // The event is still consumed, so touches on a disabled or empty wheel don't reach
            // views behind it.
            return true;
        }
        int h = getItemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops scrolling parents from taking over the vertical drag once a touch starts
                // here.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastTouchY = downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves within the touch slop don't scroll, so a slightly shaky tap still counts
                // as a click on release.
                if (!scrolling && Math.abs(event.getY() - downY) > touchSlop) {
                    scrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (scrolling) {
                    scrollingOffset += event.getY() - lastTouchY;
                    lastTouchY = event.getY();
                    int steps = Math.round(scrollingOffset / h);
                    int target = Math.max(0, Math.min(getItemsCount() - 1, currentItem - steps));
                    if (target != currentItem) {
                        // Example with 40 px rows at item 5: a 50 px drag down rounds to 1 step,
                        // target 4, and keep = 50 - 40 = 10, so the wheel moves to item 4 with a
                        // 10 px shift left over. At either end the target is clamped to the
                        // current item, so the offset keeps growing and the item stays the same.
                        float keep = scrollingOffset + (target - currentItem) * h;
                        // setCurrentItem clears the offset and notifies the listeners, so the
                        // leftover shift is restored after the call.
                        setCurrentItem(target, false);
                        scrollingOffset = keep;
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    scrolling = false;
                    // Release drops the leftover shift at once with no settle animation, so the
                    // current row snaps into the band.
                    scrollingOffset = 0;
                    invalidate();
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The tap position picks a row by its distance from the band. With a height of
                    // 200 and 40 px rows, the band starts at 80, so y 150 gives floor(1.75) = 1
                    // (the row below) and y 60 gives -1 (the row above).
                    float top = (getHeight() - h) / 2f;
                    int clicked = currentItem + (int) Math.floor((event.getY() - top) / h);
                    if (clicked >= 0 && clicked < getItemsCount()) {
                        for (OnWheelClickedListener listener : clickingListeners) {
                            // Click listeners are told before the wheel moves to the tapped row,
                            // so getCurrentItem still returns the old row inside them.
                            listener.onItemClicked(this, clicked);
                        }
                        setCurrentItem(clicked, true);
                    }
                }
                break;
        }
        return true;
    }
}
