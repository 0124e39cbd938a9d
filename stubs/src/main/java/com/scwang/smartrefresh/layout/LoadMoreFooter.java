// Part of the SmartRefreshLayout 1.1.x stand-in: the footer a layout gets when the app gives none, as every 1.x
// layout had one; the served 2.x kernel ends a load only through a footer. It shows a spinner while loading.
package com.scwang.smartrefresh.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

@SuppressLint("ViewConstructor")
final class LoadMoreFooter extends SimpleComponent implements RefreshFooter {

    private final ProgressBar progress;

    LoadMoreFooter(Context context) {
        super(context, null, 0);
        progress = new ProgressBar(context);
        progress.setVisibility(INVISIBLE);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(CENTER_IN_PARENT);
        addView(progress, params);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        progress.setVisibility(newState == RefreshState.Loading ? VISIBLE : INVISIBLE);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return true;
    }
}
