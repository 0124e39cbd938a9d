/*
 * Provides a ViewPager whose swipe paging stays off until setScroll(true) is called.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoSlideingViewPager : ViewPager {

    private var isScroll: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // With scrolling off the pager never intercepts, so touches still reach the page's
        // children.
        return if (isScroll) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true consumes the touches that reach the pager itself, without paging.
        return if (isScroll) {
            super.onTouchEvent(ev)
        } else {
            true
        }
    }

    fun setScroll(isScroll: Boolean) {
        this.isScroll = isScroll
    }

}
