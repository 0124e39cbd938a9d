// Stand-in for SmartRefreshLayout 1.1.x (not served): the layout the app's listeners and headers receive,
// with the calls of the served 2.x kernel.
package com.scwang.smartrefresh.layout.api;

/**
 * Its calls come from the 2.x interface, so chained calls return that type rather than the 1.x
 * RefreshLayout, as they do in the library.
 */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
