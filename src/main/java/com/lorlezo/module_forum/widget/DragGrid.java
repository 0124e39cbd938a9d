/*
 * Adds nothing to GridView and has only the constructor used for XML inflation, so it can be
 * inflated from layouts but not built from a context alone.
 */
package com.lorlezo.module_forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of one's own experience tabs on the tab-editing screen (its adapter is lib_model's
 * DragAdapter; a tap moves a tab out).
 */
public class DragGrid extends GridView {
    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
