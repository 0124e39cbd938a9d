/*
 * Data payload that exposes its items as a read-only List, unlike the ArrayList in
 * MyAnswerQuestionCommentData.
 */
package com.lorlezo.lib_model.bean.comment

data class MyExperienceCommentData(
    val list: List<MyExperienceCommentItemData>
)
