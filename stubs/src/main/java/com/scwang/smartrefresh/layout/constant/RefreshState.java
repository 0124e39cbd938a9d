// Stand-in for SmartRefreshLayout 1.1.x (not served): the states a header is told of, named as the served 2.x
// kernel names them.
package com.scwang.smartrefresh.layout.constant;

/**
 * Names only here, while the 1.x enum also gives each state flags such as isHeader, isOpening and
 * isDragging.
 */
public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, PullDownCanceled, PullUpCanceled, ReleaseToRefresh, ReleaseToLoad,
    ReleaseToTwoLevel, TwoLevelReleased, RefreshReleased, LoadReleased, Refreshing, Loading, TwoLevel,
    RefreshFinish, LoadFinish, TwoLevelFinish
}
