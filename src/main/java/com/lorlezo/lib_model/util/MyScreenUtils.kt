/*
 * Scales layout sizes to the current screen. Widths designed for a 360dp-wide screen grow in
 * proportion to the real width. In landscape, heights, aspect-matched widths and font sizes are
 * scaled by screen height over a 767dp base, while portrait mostly passes values through as plain
 * dp.
 */
package com.lorlezo.lib_model.util

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

object MyScreenUtils {

    private fun dp360ToDp(dp: Float): Float {
        // On a 411dp-wide screen, 10 becomes 10 × 411 / 360 ≈ 11.4dp; the screen width is
        // truncated to whole dp first.
        return dp * screenWidthDp() / 360
    }

    fun dp360ToPx(dp: Float): Int {
        return SizeUtils.dp2px(dp360ToDp(dp))
    }

    private fun screenWidthDp(): Int {
        return (ScreenUtils.getScreenWidth() / ScreenUtils.getScreenDensity()).toInt()
    }

    fun getConvertHeight(height: Float): Int {
        return if (ScreenUtils.isPortrait()) {
            SizeUtils.dp2px(height)
        } else {
            // In landscape the result is height/767 of the screen height in dp, so 100 on a
            // 384dp-high screen gives about 50dp, then converted to px.
            SizeUtils.dp2px(SizeUtils.px2dp(ScreenUtils.getScreenHeight().toFloat()) * (height * 100f / 767 / 100))
        }
    }

    fun getConvertWidthByHeight(width: Float, height: Float): Int {
        return if (ScreenUtils.isPortrait()) {
            SizeUtils.dp2px(width)
        } else {
            val newHeight = getConvertHeight(height)
            // Keeps the width:height ratio of the inputs, applied to the already scaled pixel
            // height.
            return (newHeight * (width * 100f / height / 100f)).toInt()
        }
    }

    fun getConvertFontSize(fontSize: Int): Int {
        return if (ScreenUtils.isPortrait()) {
            // Portrait returns the input unchanged in sp, while landscape goes through px and back
            // to an Int sp value.
            fontSize
        } else {
            val newHeight = ScreenUtils.getScreenHeight()
            val newTextSize = SizeUtils.sp2px(fontSize.toFloat())
            val newBaseSize = SizeUtils.dp2px(767f)
            return SizeUtils.px2sp(newHeight * (newTextSize * 100f / newBaseSize / 100))
        }
    }

    fun getDialogWidth(): Int {
        return SizeUtils.dp2px(375f)
    }
}
