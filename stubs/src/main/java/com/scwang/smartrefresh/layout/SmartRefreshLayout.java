// Stand-in for SmartRefreshLayout 1.1.x (not served): the 1.x names this app calls, handed on to the served
// 2.x kernel (io.github.scwang90:refresh-layout-kernel), which does the dragging, refreshing and loading.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout
        implements RefreshLayout, RefreshKernel {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        // A ProgressBar footer is added only when none was set, while a 1.x layout fills a missing
        // footer with a BallPulseFooter by default.
        if (getRefreshFooter() == null) setRefreshFooter(new LoadMoreFooter(getContext()));
        super.onAttachedToWindow();
    }

    /** A 1.x header goes to the 2.x kernel through {@link HeaderAdapter}. */
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        super.setRefreshHeader(new HeaderAdapter(header, this));
        return this;
    }
}
