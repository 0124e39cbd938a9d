/*
 * Each extension sets one property and returns the same RecyclerView, so calls chain, for example
 * list.linear().itemAnimator(false).adapter(a). bindList instead wires an ObservableList to an
 * adapter.
 */
package com.lorlezo.library.adapter.base.ext

import androidx.databinding.ObservableList
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Chainable RecyclerView setup used beside the relocated adapter library (which has no such helpers):
 * each sets one thing on the list and returns it.
 */
fun RecyclerView.linear(): RecyclerView {
    layoutManager = LinearLayoutManager(context)
    return this
}

fun RecyclerView.linearHor(): RecyclerView {
    // Horizontal and not reversed: items run from the start edge.
    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    return this
}

fun RecyclerView.grid(spanCount: Int): RecyclerView {
    layoutManager = GridLayoutManager(context, spanCount)
    return this
}

/** A vertical list whose layout pass survives an adapter whose data changed without notice. */
fun RecyclerView.catchLinear(): RecyclerView {
    // Catches only an IndexOutOfBoundsException thrown during layout and logs its stack trace;
    // that layout pass is then lost. Any other exception still propagates.
    layoutManager = object : LinearLayoutManager(context) {
        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }
    }
    return this
}

fun RecyclerView.itemAnimator(enable: Boolean): RecyclerView {
    // false removes the animator, so item changes appear at once.
    itemAnimator = if (enable) DefaultItemAnimator() else null
    return this
}

fun RecyclerView.adapter(adapter: RecyclerView.Adapter<*>): RecyclerView {
    this.adapter = adapter
    return this
}

/** Redraws adapter whenever this list changes, for an adapter that shows this very list. */
fun <T> ObservableList<T>.bindList(adapter: RecyclerView.Adapter<*>?) {
    // A null adapter registers nothing, and the list then changes without any redraw.
    if (adapter == null) {
        return
    }
    // Every kind of change, even a single insert or move, redraws everything with
    // notifyDataSetChanged. No positions are tracked and no item animations play.
    addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<T>>() {
        override fun onChanged(sender: ObservableList<T>?) = adapter.notifyDataSetChanged()

        override fun onItemRangeChanged(sender: ObservableList<T>?, positionStart: Int, itemCount: Int) =
            adapter.notifyDataSetChanged()

        override fun onItemRangeInserted(sender: ObservableList<T>?, positionStart: Int, itemCount: Int) =
            adapter.notifyDataSetChanged()

        override fun onItemRangeMoved(sender: ObservableList<T>?, fromPosition: Int, toPosition: Int, itemCount: Int) =
            adapter.notifyDataSetChanged()

        override fun onItemRangeRemoved(sender: ObservableList<T>?, positionStart: Int, itemCount: Int) =
            adapter.notifyDataSetChanged()
    })
}
