/*
 * Reserves height px under each item in getItemOffsets, then fills that gap with the paint colour
 * in onDraw. The line spans the list inside its left and right padding. Only attached children are
 * painted, so off-screen items get their line once they are laid out.
 */
package com.lorlezo.lib_model.help

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Divider of a vertical list: a line of the given height (px) and colour below each item.
 */
class RecyclerDecorationHelper(private val height: Int, color: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, height)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Starting at child.bottom plus bottomMargin puts the line in the offset gap rather
            // than over the item's margin.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(), (parent.width - parent.paddingRight).toFloat(), (top + height).toFloat(), paint)
        }
    }
}
