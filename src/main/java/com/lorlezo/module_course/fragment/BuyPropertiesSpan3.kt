/*
 * Draws its span text in the black_666666 color resource with no underline, and a tap on it does
 * nothing because onClick is empty.
 */
package com.lorlezo.module_course.fragment

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.lorlezo.module_course.R

internal class BuyPropertiesSpan3 : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ColorUtils.getColor(R.color.black_666666)
        ds.isUnderlineText = false

    }

    override fun onClick(widget: View) {

    }
}
