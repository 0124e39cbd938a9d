/*
 * Runs an expand animation: on each frame, on the UI thread, it writes the animator's current
 * integer value into the view's layout height. Visibility is left to the caller, which sets
 * VISIBLE before starting.
 */
package com.lorlezo.lib_model.util

import android.animation.ValueAnimator
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ViewUtils

internal class ShowViewListener(private val view: View) :
        ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        ViewUtils.runOnUiThread {
            LogUtils.i("demo_dev", "show", Thread.currentThread().name)
            val layoutParams = view.layoutParams
            layoutParams.height = valueAnimator.animatedValue as Int
            view.layoutParams = layoutParams
        }
    }
}
