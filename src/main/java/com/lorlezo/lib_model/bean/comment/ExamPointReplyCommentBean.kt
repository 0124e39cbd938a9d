/*
 * Wraps the reply-comment data with a status code, message and server time.
 */
package com.lorlezo.lib_model.bean.comment

data class ExamPointReplyCommentBean(
    val code: String,
    val data: ExamPointReplyCommentData,
    val message: String,
    val server_time: String
)
