/*
 * Maps bar-chart x positions to score labels, built once at construction, so later changes to
 * mList do not refresh the labels.
 */
package com.lorlezo.module_fushi.widget

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.lorlezo.lib_model.bean.fushi.ScoreInterval

/**
 * 分数
 */
class SchoolChartsXValueFormatter(var mList: List<ScoreInterval>) : ValueFormatter() {
    private val days = ("," + "<=300分,301-310分,311-320分,321-330分,331-340分,341-350分,351-360分,>=361分" + ",").split(",")
    var resultList: ArrayList<String> = arrayListOf()

    init {
        getData()
    }

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        // The float is truncated, so 1.7 gives a; any index outside the list, such as 5, falls
        // back to value.toString(), here "5.0".
        return resultList.getOrNull(value.toInt()) ?: return value.toString()
    }

    private fun getData() {
        resultList.clear()
        // An empty label at each end wraps the scores, so index i maps to mList[i-1]: two
        // intervals give ["", a, b, ""].
        resultList.add("")
        mList.forEach { info ->
            resultList.add(info.score)
        }
        resultList.add("")
    }
}
