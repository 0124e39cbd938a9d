/*
 * Holds stateless helpers that restyle tab strips, light up rows of five star image views and
 * render a view into a bitmap. Every tab helper reads NightModeUtil.isNightMode() when it runs, so
 * its colors match the mode at call time. Each helper that takes a position walks the tabs from 0
 * until tabCount and picks the typeface, and sometimes the size, by comparing the index with that
 * position. The star helpers turn a difficulty value into a count of icon_star_yellow backgrounds,
 * filled in order from star_1, and give the remaining stars icon_star_gary, all through
 * SkinManager. Nothing is stored between calls.
 */
package com.lorlezo.lib_model.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.SlidingTabLayout
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.widget.SlidingTabLayout2
import com.wind.me.xskinloader.SkinManager

/**
 * Singleton with no fields, so its functions need no setup before use.
 */
object CommonUtils {
    /**
     * Styles a SlidingTabLayout2 for one selected index and does nothing for a null layout. Select
     * and unselect colors get the same value, so within this method the selected tab is set apart
     * only by its bold typeface and by whatever the layout does with the two sizes.
     */
    fun setTabStyle(mIndicatorSlidingTabLayout: SlidingTabLayout2?, position: Int) {
        if (mIndicatorSlidingTabLayout != null) {
            if (NightModeUtil.isNightMode()) {
                // Each mode uses one color for both the selected and unselected states.
                mIndicatorSlidingTabLayout.setTextSelectColor(Color.parseColor("#999999"))
                mIndicatorSlidingTabLayout.setTextUnselectColor(Color.parseColor("#999999"))
            } else {
                mIndicatorSlidingTabLayout.setTextSelectColor(Color.parseColor("#333333"))
                mIndicatorSlidingTabLayout.setTextUnselectColor(Color.parseColor("#333333"))
            }
            val tabCount = mIndicatorSlidingTabLayout.tabCount
            // SizeUtils.dp2px converts dp to pixels for the screen density, so at density 3.0 the
            // pair becomes 45 and 51 px. The sizes are set before the loop touches any title view.
            mIndicatorSlidingTabLayout.setTextsize(SizeUtils.dp2px(15f), SizeUtils.dp2px(17f))
            // A position outside 0 until tabCount, such as -1, leaves every tab in normal type.
            for (i in 0 until tabCount) {
                val textView: TextView? = mIndicatorSlidingTabLayout.getTitleView(i)
                // The title view is typed nullable, so an index without one is skipped instead of
                // throwing.
                if (textView != null) {
                    if (i == position) {
                        textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    } else {
                        textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                    // Every title view, selected or not, is registered with the skin manager under
                    // the same color resource, after the layout's own select and unselect colors
                    // are set.
                    SkinManager.get().setTextViewColor(textView, R.color.black_000000)
                }
            }
        }
    }

    /**
     * Same flow for the library SlidingTabLayout, but sizes are set on each TextView.
     * TextView.textSize takes scaled pixels (sp), so the selected tab is 17sp and the others are
     * 15sp, whereas the SlidingTabLayout2 overloads pass pixel values from dp2px.
     */
    fun setTabStyle(mIndicatorSlidingTabLayout: SlidingTabLayout?, position: Int) {
        if (mIndicatorSlidingTabLayout != null) {
            if (NightModeUtil.isNightMode()) {
                mIndicatorSlidingTabLayout.setTextSelectColor(Color.parseColor("#999999"))
                mIndicatorSlidingTabLayout.setTextUnselectColor(Color.parseColor("#999999"))
            } else {
                mIndicatorSlidingTabLayout.setTextSelectColor(Color.parseColor("#333333"))
                mIndicatorSlidingTabLayout.setTextUnselectColor(Color.parseColor("#333333"))
            }
            val tabCount = mIndicatorSlidingTabLayout.tabCount
            for (i in 0 until tabCount) {
                val textView: TextView? = mIndicatorSlidingTabLayout.getTitleView(i)
                if (textView != null) {
                    // Size and typeface are written for every tab on each call, so a tab that was
                    // selected earlier is reset to 15sp normal when the position moves.
                    if (i == position) {
                        textView.textSize = 17f
                        textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    } else {
                        textView.textSize = 15f
                        textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                    SkinManager.get().setTextViewColor(textView, R.color.black_000000)
                }
            }
        }
    }

    /**
     * Course variant. Colors are literal values set straight on each TextView rather than through
     * the skin manager, and both states use the bold typeface, so selection shows as 16sp against
     * 15sp plus the color difference.
     */
    fun setTabStyleCourse(mIndicatorSlidingTabLayout: SlidingTabLayout?, position: Int) {
        if (mIndicatorSlidingTabLayout != null) {
            // The select color is the same in both modes; only the unselect color follows night
            // mode.
            if (NightModeUtil.isNightMode()) {
                mIndicatorSlidingTabLayout.setTextSelectColor(Color.parseColor("#3982f7"))
                mIndicatorSlidingTabLayout.setTextUnselectColor(Color.parseColor("#4975CA"))
            } else {
                mIndicatorSlidingTabLayout.setTextSelectColor(Color.parseColor("#3982f7"))
                mIndicatorSlidingTabLayout.setTextUnselectColor(Color.parseColor("#333333"))
            }
            val tabCount = mIndicatorSlidingTabLayout.tabCount
            for (i in 0 until tabCount) {
                val textView: TextView? = mIndicatorSlidingTabLayout.getTitleView(i)
                if (textView != null) {
                    // Size, typeface and color are rewritten for every tab on each call, so a tab
                    // that leaves the selected state drops back to 15sp and the unselect color.
                    if (i == position) {
                        textView.textSize = 16f
                        textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        // Both branches set the same value, so the selected tab looks alike in
                        // either mode.
                        if (NightModeUtil.isNightMode()) {
                            textView.setTextColor(Color.parseColor("#3982f7"))
                        } else {
                            textView.setTextColor(Color.parseColor("#3982f7"))
                        }
                    } else {
                        if (NightModeUtil.isNightMode()) {
                            textView.setTextColor(Color.parseColor("#4975CA"))
                        } else {
                            textView.setTextColor(Color.parseColor("#333333"))
                        }
                        textView.textSize = 15f
                        textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    }
                }
            }
        }
    }

    /**
     * Matches the first SlidingTabLayout2 overload except that the sizes passed to setTextsize are
     * 15dp and 18dp, which is 30 and 36 px at density 2.0.
     */
    fun setTabStyle18To15(mIndicatorSlidingTabLayout: SlidingTabLayout2?, position: Int) {
        if (mIndicatorSlidingTabLayout != null) {
            if (NightModeUtil.isNightMode()) {
                mIndicatorSlidingTabLayout.setTextSelectColor(Color.parseColor("#999999"))
                mIndicatorSlidingTabLayout.setTextUnselectColor(Color.parseColor("#999999"))
            } else {
                mIndicatorSlidingTabLayout.setTextSelectColor(Color.parseColor("#333333"))
                mIndicatorSlidingTabLayout.setTextUnselectColor(Color.parseColor("#333333"))
            }
            val tabCount = mIndicatorSlidingTabLayout.tabCount
            mIndicatorSlidingTabLayout.setTextsize(SizeUtils.dp2px(15f), SizeUtils.dp2px(18f))
            for (i in 0 until tabCount) {
                val textView: TextView? = mIndicatorSlidingTabLayout.getTitleView(i)
                if (textView != null) {
                    if (i == position) {
                        textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    } else {
                        textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }
                    SkinManager.get().setTextViewColor(textView, R.color.black_000000)
                }
            }
        }
    }

    /**
     * Styles a segmented tab control as a whole, with no per-tab loop, since it takes no position.
     * The text select and unselect values trade places between the modes, the indicator color is
     * the same in both, and the bar and its stroke take one value per mode.
     */
    fun setTabStyle(mIndicatorSlidingTabLayout: SegmentTabLayout?) {
        if (mIndicatorSlidingTabLayout != null) {
            if (NightModeUtil.isNightMode()) {
                mIndicatorSlidingTabLayout.setTextSelectColor(Color.parseColor("#333333"))
                mIndicatorSlidingTabLayout.setTextUnselectColor(Color.parseColor("#ffffff"))
                mIndicatorSlidingTabLayout.setIndicatorColor(Color.parseColor("#3982f7"))
                // The bar stroke and bar colors are set through reflection on private fields
                try {
                    // getDeclaredField looks only at fields declared on SegmentTabLayout itself.
                    // If no field has that name, NoSuchFieldException lands in the catch below and
                    // only the colors set through the public setters take effect.
                    val field = SegmentTabLayout::class.java.getDeclaredField("mBarStrokeColor")
                    // Setting isAccessible to true lets set() write a private field without an
                    // IllegalAccessException.
                    field.isAccessible = true
                    field.set(mIndicatorSlidingTabLayout, Color.parseColor("#000000"))
                    val field2 = SegmentTabLayout::class.java.getDeclaredField("mBarColor")
                    field2.isAccessible = true
                    field2.set(mIndicatorSlidingTabLayout, Color.parseColor("#000000"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Writing fields by reflection does not by itself trigger drawing, so invalidate()
                // requests a redraw that picks up the new bar values.
                mIndicatorSlidingTabLayout.invalidate()
            } else {
                mIndicatorSlidingTabLayout.setTextSelectColor(Color.parseColor("#FFFFFF"))
                mIndicatorSlidingTabLayout.setTextUnselectColor(Color.parseColor("#333333"))
                mIndicatorSlidingTabLayout.setIndicatorColor(Color.parseColor("#3982f7"))
                try {
                    // The day branch repeats the same steps, reusing one variable for both field
                    // lookups.
                    var field = SegmentTabLayout::class.java.getDeclaredField("mBarStrokeColor")
                    field.isAccessible = true
                    field.set(mIndicatorSlidingTabLayout, Color.parseColor("#ffffff"))
                    field = SegmentTabLayout::class.java.getDeclaredField("mBarColor")
                    field.isAccessible = true
                    field.set(mIndicatorSlidingTabLayout, Color.parseColor("#ffffff"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                mIndicatorSlidingTabLayout.invalidate()
            }
        }
    }

    /**
     * Maps a difficulty string to lit stars. A blank string (after trimming) or "0" lights none,
     * "1" to "4" light that many stars from star_1, and every other string lights all five.
     * Matching is exact, so " 3" or "3.0" skips the "3" branch and shows five yellow stars.
     */
    fun setTiKuStar(
        difficulty: String, star_1: ImageView, star_2: ImageView,
        star_3: ImageView, star_4: ImageView, star_5: ImageView
    ) {
        if (!StringUtils.isTrimEmpty(difficulty) && difficulty!= "0") {
            when (difficulty) {
                "1" -> {
                    SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow)
                    SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_gary)
                    SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_gary)
                    SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_gary)
                    SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gary)
                }
                "2" -> {
                    SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow)
                    SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_yellow)
                    SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_gary)
                    SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_gary)
                    SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gary)
                }
                "3" -> {
                    SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow)
                    SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_yellow)
                    SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_yellow)
                    SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_gary)
                    SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gary)
                }
                "4" -> {
                    SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow)
                    SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_yellow)
                    SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_yellow)
                    SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_yellow)
                    SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gary)
                }
                else -> {
                    SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow)
                    SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_yellow)
                    SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_yellow)
                    SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_yellow)
                    SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_yellow)
                }
            }
        } else {
            // Blank input and "0" both end here with no star lit.
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gary)
        }

    }

    /**
     * Overload on a numeric score where a higher value lights fewer stars: above 95 lights one,
     * above 80 two, above 60 three, above 30 four, and 30 or below five. The bounds are strict, so
     * 85 lights two while exactly 80 lights three.
     */
    fun setTiKuStar(
        difficulty: Float, star_1: ImageView, star_2: ImageView,
        star_3: ImageView, star_4: ImageView, star_5: ImageView
    ) {
        if (difficulty > 95) {
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gary)
        } else if (difficulty > 80) {
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gary)
        } else if (difficulty > 60) {
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gary)
        } else if (difficulty > 30) {
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gary)
        } else {
            // Also reached by negative values and by NaN, since every comparison with NaN is
            // false, so both light all five stars.
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_yellow)
        }

    }

    /**
     * Treats the value as a star count using exact float equality: only 1f to 4f light that many
     * stars. Everything else, including 0f, 2.5f and 5f, lights all five, unlike the string
     * overload, where "0" lights none.
     */
    fun setTiKuStarByDifficulty(
        difficulty: Float, star_1: ImageView, star_2: ImageView,
        star_3: ImageView, star_4: ImageView, star_5: ImageView
    ) {
        if (difficulty == 1f) {
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gary)
        } else if (difficulty == 2f) {
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gary)
        } else if (difficulty == 3f) {
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_gary)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gary)
        } else if (difficulty == 4f) {
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_gary)
        } else {
            // A computed value such as 2.9999998f fails every equality test above and lands here
            // with five stars.
            SkinManager.get().setViewBackground(star_1, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_2, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_3, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_4, R.drawable.icon_star_yellow)
            SkinManager.get().setViewBackground(star_5, R.drawable.icon_star_yellow)
        }

    }

    /**
     * Renders v into a new bitmap at its current width and height, so the view must already be
     * laid out. A width or height of 0 makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    fun viewConversionBitmap(v: View): Bitmap {
        val w = v.width
        val h = v.height
        // ARGB_8888 uses 4 bytes per pixel, so a 1080x1920 view needs 8,294,400 bytes; the
        // returned bitmap is the caller's to recycle when done.
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        c.drawColor(Color.TRANSPARENT)
        // layout() places the view at (0,0) with its own size so that draw() paints it from the
        // bitmap's top-left corner. It also replaces the view's left and top until its parent lays
        // it out again.
        v.layout(0, 0, w, h)
        // draw() paints the view and its children onto the canvas, which writes straight into bmp.
        v.draw(c)
        return bmp
    }


}
