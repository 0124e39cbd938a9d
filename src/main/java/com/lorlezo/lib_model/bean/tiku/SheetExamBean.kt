/*
 * Wraps a list of SheetExamData with a code, message and server time.
 */
package com.lorlezo.lib_model.bean.tiku

data class SheetExamBean(
    val code: String,
    val `data`: List<SheetExamData>,
    val message: String,
    val server_time: String
)
