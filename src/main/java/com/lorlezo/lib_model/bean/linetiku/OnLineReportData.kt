package com.lorlezo.lib_model.bean.linetiku

/**
 * All fields are strings that default to empty (tags_id is never null), not Serializable.
 */
data class OnLineReportData(
    val ctime: String? = "",
    val tags_id: String = "",
    val tags_name: String? = "",
    val type: String? = ""
)
