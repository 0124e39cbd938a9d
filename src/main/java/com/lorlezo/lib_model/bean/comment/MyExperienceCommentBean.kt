/*
 * Response wrapper with string code, message and server time, whose payload is a
 * MyExperienceCommentData.
 */
package com.lorlezo.lib_model.bean.comment

data class MyExperienceCommentBean(
    val code: String,
    val data: MyExperienceCommentData,
    val message: String,
    val server_time: String
)
