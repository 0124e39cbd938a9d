/*
 * Wraps a server reply: a status code, a message, the server time and the sheet exam details.
 */
package com.lorlezo.lib_model.bean.tiku

data class SheetExamDetailBean(val code: String,
                               val data: SheetExamDetailData,
                               val message: String,
                               val server_time: String)
