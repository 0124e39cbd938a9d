/*
 * Labels each bar with its y value truncated and suffixed, so 12.9 shows as "12人"; null entries
 * use the base formatter.
 */
package com.lorlezo.module_fushi.widget

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * 人数
 */
class SchoolChartsYValueFormatter : ValueFormatter() {

    override fun getBarLabel(barEntry: BarEntry?): String {
        return if (barEntry != null) "${barEntry.y.toInt()}人"
        else super.getBarLabel(barEntry)
    }
}
