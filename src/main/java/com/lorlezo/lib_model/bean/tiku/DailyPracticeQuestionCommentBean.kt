/*
 * Response envelope: status code and message, server time, and the comment payload.
 */
package com.lorlezo.lib_model.bean.tiku

data class DailyPracticeQuestionCommentBean(
    val code: String,
    val data: DailyPracticeQuestionCommentData,
    val message: String,
    val server_time: String
)
