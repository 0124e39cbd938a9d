package com.lorlezo.lib_model.listener;

/**
 * Lets a view switch between its open and closed look.
 */
public interface StateChangeListener {
    /**
     * @param on true 显示打开效果  false 显示关闭效果
     */
    void state(boolean on);
}
