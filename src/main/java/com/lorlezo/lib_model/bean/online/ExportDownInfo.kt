/*
 * Immutable value of five strings: one zip URL and four share fields.
 */
package com.lorlezo.lib_model.bean.online

data class ExportDownInfo(
    val zipUrl: String,
    val share_url: String,
    val share_title: String,
    val share_subtitle: String,
    val share_img: String
)
