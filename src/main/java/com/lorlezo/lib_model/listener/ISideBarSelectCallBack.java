/*
 * Callback that reports a side-bar selection as its index and the selected string.
 */
package com.lorlezo.lib_model.listener;

public interface ISideBarSelectCallBack {
    void onSelectStr(int position, String selectStr);
}
