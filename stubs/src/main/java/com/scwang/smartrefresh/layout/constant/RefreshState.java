// Stand-in for SmartRefreshLayout 1.1.x (not served): the header states the app reads.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing
}
