/*
 * Holds a response whose data list is typed as Any, so entries stay untyped.
 */
package com.lorlezo.lib_model.bean.tiku

data class DiggCommentBean(
    val code: String,
    val `data`: List<Any>,
    val message: String,
    val server_time: String
)
