package com.lorlezo.module_tiku_online.widget.home

import android.content.Context
import android.util.AttributeSet
import android.view.animation.TranslateAnimation
import android.widget.AdapterViewFlipper

/**
 * The home page's message ticker: shows the adapter's rows one at a time, each sliding up in turn
 * every three seconds.
 */
class VerticalScrollView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AdapterViewFlipper(context, attrs) {

    init {
        flipInterval = 3000
        inAnimation = slide(1f, 0f)
        outAnimation = slide(0f, -1f)
    }

    private fun slide(fromY: Float, toY: Float) = TranslateAnimation(
        TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
        TranslateAnimation.RELATIVE_TO_SELF, fromY, TranslateAnimation.RELATIVE_TO_SELF, toY
    ).apply { duration = 500 }

    /** starts turning from the first row, or shows the only row */
    fun resumePlay() {
        stopFlipping()
        displayedChild = 0
        if ((adapter?.count ?: 0) > 1) startFlipping()
    }
}
