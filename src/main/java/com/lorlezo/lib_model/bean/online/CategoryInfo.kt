/*
 * Immutable value of eleven String fields for a category, with no nested list.
 */
package com.lorlezo.lib_model.bean.online

/**
 * is_del, sort and ctime are also strings.
 */
data class CategoryInfo(
    val app_type: String,
    val bg_img: String,
    val cate_id: String,
    val cate_title: String,
    val ctime: String,
    val is_del: String,
    val parent_id: String,
    val recommend: String,
    val show_num: String,
    val sort: String,
    val utime: String
)
