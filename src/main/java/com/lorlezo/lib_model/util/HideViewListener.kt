/*
 * Runs a collapse animation: on each frame, on the UI thread, it sets the view's layout height to
 * the animator's current integer value and sets the view to GONE once the last frame arrives.
 */
package com.lorlezo.lib_model.util

import android.animation.ValueAnimator
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ViewUtils

internal class HideViewListener(private val view: View) :
        ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        ViewUtils.runOnUiThread {
            LogUtils.i("demo_dev", "hide", Thread.currentThread().name)
            val layoutParams = view.layoutParams
            // The cast works only for an animator built with ofInt, as Util.hideView builds it.
            layoutParams.height = valueAnimator.animatedValue as Int
            view.layoutParams = layoutParams
            if (valueAnimator.animatedFraction == 1.0f) {
                view.visibility = View.GONE
            }
        }
    }
}
