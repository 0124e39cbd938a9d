/*
 * Wraps a CourseReplyCommentData payload with string code and message fields.
 */
package com.lorlezo.lib_model.bean.comment

data class CourseReplyCommentBean(
        val code: String,
        val `data`: CourseReplyCommentData,
        val message: String
)
