/*
 * Converts the four dp values to pixels once, at construction, and gives every cell the same
 * offsets. Offsets of neighbouring cells add up: left 5 and right 5 give 10 dp between columns but
 * 5 dp at the outer edges.
 */
package com.lorlezo.lib_model.help

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

/**
 * Space (dp) around each cell of a grid: left, top, right and bottom.
 */
class GridItemDecoration(left: Float, top: Float, right: Float, bottom: Float) : RecyclerView.ItemDecoration() {
    private val space = Rect(SizeUtils.dp2px(left), SizeUtils.dp2px(top), SizeUtils.dp2px(right), SizeUtils.dp2px(bottom))

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space)
    }
}
