/*
 * Holds a comment count, kept as a string, with the list of comment items.
 */
package com.lorlezo.lib_model.bean.comment

data class ExaminationPointCommentData(
    val comment_num: String,
    val list: List<ExaminationPoinCommentItemBean>
)
