/*
 * Response wrapper holding a string status code, message and server time around a
 * MyAnswerQuestionCommentData payload.
 */
package com.lorlezo.lib_model.bean.comment

data class MyAnswerQuestionCommentBean(
    val code: String,
    val data: MyAnswerQuestionCommentData,
    val message: String,
    val server_time: String
)
