// Stand-in for SmartRefreshLayout 1.1.x (not served): the kernel a header is given in onInitialized; the
// app's headers call nothing on it.
package com.scwang.smartrefresh.layout.api;

/**
 * Empty in this stub, while the 1.x kernel has methods such as getRefreshLayout and moveSpinner.
 */
public interface RefreshKernel {
}
