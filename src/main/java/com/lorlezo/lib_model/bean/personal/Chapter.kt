/*
 * Immutable chapter record whose ids, number, title and type are all plain strings.
 */
package com.lorlezo.lib_model.bean.personal

data class Chapter(
    val cate_id: String,
    val chapter_id: String,
    val chapter_num: String,
    val title: String,
    val type: String
)
