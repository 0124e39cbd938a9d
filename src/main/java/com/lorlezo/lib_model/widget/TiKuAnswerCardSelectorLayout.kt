/*
 * Builds a vertical LinearLayout of chip rows: addNames creates a horizontal row of TextView
 * chips, and select styles one chip as chosen and the rest as plain. Each chip's click listener
 * checks the chip's own selected state, calls select on its row, and then calls the onSelect
 * lambda. Both this class's addSelector and the subclass's go through addNames, mapping their own
 * selector types to names. Rows are independent, so selecting a chip in one row leaves the others
 * unchanged.
 */
package com.lorlezo.lib_model.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils

/**
 * Rows of filter chips over an answer card ("全部", "做错的", ...), one row per addSelector. A row's
 * first chip starts selected; tapping another selects it and reports its index and name.
 */
open class TiKuAnswerCardSelectorLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Holds only the chip text; addSelector reads nothing else from it.
     */
    class AnswerCardSelector(val name: String)

    fun interface SelectorCallback {
        fun onTabSelect(index: Int, radioName: String)
    }

    init {
        orientation = VERTICAL
    }

    fun addSelector(list: List<AnswerCardSelector>, callback: SelectorCallback) {
        // Adapts the fun interface callback to the lambda that addNames takes, passing the index
        // and name through unchanged.
        addNames(list.map { it.name }) { index, name -> callback.onTabSelect(index, name) }
    }

    /** Adds a row with one chip per name. */
    protected fun addNames(names: List<String>, onSelect: (Int, String) -> Unit) {
        val row = LinearLayout(context)
        row.gravity = Gravity.CENTER_VERTICAL
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        names.forEachIndexed { index, name ->
            val chip = TextView(context)
            chip.text = name
            chip.textSize = 13f
            chip.gravity = Gravity.CENTER
            chip.setPadding(SizeUtils.dp2px(12f), SizeUtils.dp2px(4f), SizeUtils.dp2px(12f), SizeUtils.dp2px(4f))
            chip.setOnClickListener {
                // Tapping the chip that is already selected does nothing and calls no callback.
                if (!chip.isSelected) {
                    select(row, index)
                    onSelect(index, name)
                }
            }
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            lp.marginEnd = SizeUtils.dp2px(10f)
            row.addView(chip, lp)
        }
        // The first chip is styled as selected without calling onSelect, so callers must treat
        // index 0 as the starting state. With an empty list the row stays empty.
        select(row, 0)
    }

    /**
     * Restyles every chip in the row on each change, with new background drawables, so the look
     * always matches isSelected.
     */
    private fun select(row: LinearLayout, index: Int) {
        for (i in 0 until row.childCount) {
            val chip = row.getChildAt(i) as TextView
            chip.isSelected = i == index
            chip.setTextColor(Color.parseColor(if (chip.isSelected) "#3982F7" else "#666666"))
            chip.background = GradientDrawable().apply {
                cornerRadius = SizeUtils.dp2px(12f).toFloat()
                setColor(Color.parseColor(if (chip.isSelected) "#E6EFFE" else "#F2F2F2"))
            }
        }
    }

    /**
     * Removes every row, and with them each chip's selection state.
     */
    fun clear() {
        removeAllViews()
    }
}
