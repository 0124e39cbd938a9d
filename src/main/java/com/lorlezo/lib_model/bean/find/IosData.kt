/*
 * Read-only data holder pairing image and type strings with a web_url string.
 */
package com.lorlezo.lib_model.bean.find

data class IosData(
    val img: String,
    val type: String,
    val web_url: String
)
