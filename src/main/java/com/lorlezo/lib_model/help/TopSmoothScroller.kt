/*
 * Smooth scroller that lines the target item up with the start edge of the RecyclerView on both
 * axes, instead of scrolling the shortest distance.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getHorizontalSnapPreference(): Int {
        return SNAP_TO_START
    }

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
