// Stand-in for SmartRefreshLayout 1.1.x (not served): the header style the app's headers use; the order
// follows the served 2.x SpinnerStyle.values.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /**
     * Only Translate exists in this stub, while the 1.x enum also has Scale, FixedBehind,
     * FixedFront and MatchLayout.
     */
    Translate
}
