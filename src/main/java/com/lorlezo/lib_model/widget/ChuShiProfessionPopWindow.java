/*
 * Subclass of HideTopPopWindow with a private constructor; its newBuilder returns a
 * HideTopPopWindow.Builder, so the menu is set up through that builder and its callback.
 */
package com.lorlezo.lib_model.widget;

import android.view.View;

/**
 * The re-exam ranking's "按专业 / 按研究方向" menu: a HideTopPopWindow whose callback wires the two
 * entries.
 */
public class ChuShiProfessionPopWindow extends HideTopPopWindow {

    private ChuShiProfessionPopWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
