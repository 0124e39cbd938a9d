/*
 * Response wrapper with string code, message and server time, whose payload reuses
 * ExaminationPointCommentData.
 */
package com.lorlezo.lib_model.bean.comment

data class MyCommentPotinBean(
    val code: String,
    val data: ExaminationPointCommentData,
    val message: String,
    val server_time: String
)
