/*
 * Data payload whose items sit in a mutable ArrayList of MyAnswerQuestionCommenItemtData.
 */
package com.lorlezo.lib_model.bean.comment

data class MyAnswerQuestionCommentData(
    val list: ArrayList<MyAnswerQuestionCommenItemtData>
)
