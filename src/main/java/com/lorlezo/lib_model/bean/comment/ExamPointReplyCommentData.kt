/*
 * Pairs a single info object with a list of item entries.
 */
package com.lorlezo.lib_model.bean.comment

data class ExamPointReplyCommentData(
    val info: ExamPointReplyCommentInfo,
    val list: List<ExamPointReplyCommentItemData>
)
