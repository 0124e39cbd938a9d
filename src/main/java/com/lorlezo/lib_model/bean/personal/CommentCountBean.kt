/*
 * Holds a code, message, server time and a data payload that is a plain string rather than a
 * nested object.
 */
package com.lorlezo.lib_model.bean.personal

data class CommentCountBean(
    val code: String,
    val data: String,
    val message: String,
    val server_time: String
)
