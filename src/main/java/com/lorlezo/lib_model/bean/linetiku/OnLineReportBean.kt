/*
 * Wraps a non-null list of report entries and, unlike OnLineMajorBean, is not Serializable.
 */
package com.lorlezo.lib_model.bean.linetiku

data class OnLineReportBean(
    val list: ArrayList<OnLineReportData>
)
