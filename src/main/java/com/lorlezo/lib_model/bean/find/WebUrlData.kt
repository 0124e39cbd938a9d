/*
 * Pairs an event value with is_login, both held as plain strings.
 */
package com.lorlezo.lib_model.bean.find

data class WebUrlData(
    val event: String,
    val is_login: String
)
