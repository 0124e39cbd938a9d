// Stand-in for PinnedSectionItemDecoration 1.3.x (com.oushangfeng, not served): only the members this app calls.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws, over the top of the list, the last row of the header view type at or above the first visible
 * row; the next header pushes it up as it arrives.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHeaderType;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.ViewHolder mHolder;
    private int mBoundPosition = RecyclerView.NO_POSITION;

    private PinnedHeaderItemDecoration(int headerType) {
        mHeaderType = headerType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int header = first;
        while (header >= 0 && (header >= adapter.getItemCount() || adapter.getItemViewType(header) != mHeaderType)) {
            header--;
        }
        if (header < 0) {
            return;
        }
        if (mHolder == null || adapter != mAdapter) {
            mAdapter = adapter;
            mBoundPosition = RecyclerView.NO_POSITION;
            mHolder = adapter.createViewHolder(parent, mHeaderType);
        }
        if (mBoundPosition != header) {
            adapter.bindViewHolder(mHolder, header);
            mBoundPosition = header;
        }
        View view = mHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
        int top = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > header && position != RecyclerView.NO_POSITION
                    && adapter.getItemViewType(position) == mHeaderType) {
                top = Math.min(0, child.getTop() - view.getMeasuredHeight());
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), parent.getPaddingTop() + top);
        view.draw(c);
        c.restore();
    }

    public static class Builder {
        private final int mHeaderType;

        public Builder(int headerType) {
            mHeaderType = headerType;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(mHeaderType);
        }
    }
}
