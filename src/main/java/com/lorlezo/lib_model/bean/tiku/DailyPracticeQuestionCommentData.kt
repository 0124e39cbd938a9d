/*
 * Comment payload: the comment count, kept as a string, plus the comment items.
 */
package com.lorlezo.lib_model.bean.tiku

data class DailyPracticeQuestionCommentData(
    val comment_num: String,
    val list: List<DailyPracticeQuestionCommentItem>
)
