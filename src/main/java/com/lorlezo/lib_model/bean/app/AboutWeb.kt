/*
 * Immutable holder of four strings; only about_img_url may be null.
 */
package com.lorlezo.lib_model.bean.app

data class AboutWeb(
        val about_img_url: String?,
        val web_copyright_title: String,
        val web_title: String,
        val web_url: String
)
