/*
 * Provides a RelativeLayout whose height follows its width. A nonzero ratio forces an exact height
 * of width times ratio. The ratio is read from the ratio XML attribute in the two-argument
 * constructor or set through setRatio.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.lorlezo.lib_model.R

class RatioRelativeLayout : RelativeLayout {
    private var ratio: Float = 0F

    constructor(context: Context?) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.RatioRelativeLayout)
        ratio = typedArray.getFloat(R.styleable.RatioRelativeLayout_ratio, 0F)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        // Zero means no ratio, so the parent's height spec passes through unchanged; otherwise a
        // width of 1080 and a ratio of 0.5 give exactly 540.
        val heightSpec: Int = if (ratio == 0F) {
            heightMeasureSpec
        } else {
            val mHeight = (mWidth * ratio).toInt()
            View.MeasureSpec.makeMeasureSpec(mHeight, View.MeasureSpec.EXACTLY)
        }

        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    fun setRatio(ratio: Float) {
        // The new ratio is applied at the next measure pass.
        this.ratio = ratio
    }
}
