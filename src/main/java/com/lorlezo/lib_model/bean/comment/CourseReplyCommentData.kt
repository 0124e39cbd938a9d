/*
 * Pairs one CourseReplyCommentInfo header with a list of CourseReplyCommentItemData entries.
 */
package com.lorlezo.lib_model.bean.comment

data class CourseReplyCommentData(
        val info: CourseReplyCommentInfo,
        val list: List<CourseReplyCommentItemData>
)
