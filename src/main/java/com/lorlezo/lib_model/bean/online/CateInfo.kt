/*
 * Holds one category's string fields together with its list of Sheet entries.
 */
package com.lorlezo.lib_model.bean.online

/**
 * Counts like sheet_num are typed String.
 */
data class CateInfo(
    val cate_id: String,
    val cate_title: String,
    val is_more: String,
    val parent_id: String,
    val sheet_list: List<Sheet>,
    val sheet_num: String,
    val show_num: String
)
