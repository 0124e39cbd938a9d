// Stand-in for SmartRefreshLayout 1.1.x (not served): makes the header of every refresh layout that is given
// none. A 1.x creator is also a creator of the served 2.x kernel, so it is registered through
// SmartRefreshLayout.setDefaultRefreshHeaderCreator, which the 1.x layout inherits from the kernel.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.HeaderAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public interface DefaultRefreshHeaderCreator extends com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator {
    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);

    @NonNull
    @Override
    default com.scwang.smart.refresh.layout.api.RefreshHeader createRefreshHeader(
            @NonNull Context context, @NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        return new HeaderAdapter(createRefreshHeader(context, (RefreshLayout) layout), (SmartRefreshLayout) layout);
    }
}
