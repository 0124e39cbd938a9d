package com.lorlezo.lib_model.bean.linetiku

/**
 * All fields are nullable strings that default to empty, not Serializable.
 */
data class OnLineReportData(
    val ctime: String? = "",
    val tags_id: String? = "",
    val tags_name: String? = "",
    val type: String? = ""
)
