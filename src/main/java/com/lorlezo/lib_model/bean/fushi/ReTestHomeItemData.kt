/*
 * Describes one list entry with text fields, of which only and_url may be null.
 */
package com.lorlezo.lib_model.bean.fushi

data class ReTestHomeItemData(
    val introduction: String,
    val status: String,
    val title: String,
    val img: String,
    val and_url: String?,
    val show_img: String
)
