/*
 * Sets its timing and fades at construction. resumePlay restarts from row 0 and flips only when
 * there are two or more rows.
 */
package com.lorlezo.module_tiku_online.widget.home

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.AdapterViewFlipper

/**
 * The home page's message ticker: shows the adapter's rows one at a time, the next fading in every
 * three seconds.
 */
class VerticalScrollView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AdapterViewFlipper(context, attrs) {

    init {
        flipInterval = 3000
        // The animators have no target here; the flipper sets it to the row it shows or hides.
        inAnimation = ObjectAnimator.ofFloat(null, "alpha", 0f, 1f).setDuration(500)
        outAnimation = ObjectAnimator.ofFloat(null, "alpha", 1f, 0f).setDuration(500)
    }

    /** starts turning from the first row, or shows the only row */
    fun resumePlay() {
        // Stopping first resets a running timer, so the first row stays for the full interval.
        stopFlipping()
        displayedChild = 0
        if ((adapter?.count ?: 0) > 1) startFlipping()
    }
}
