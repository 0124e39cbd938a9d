/*
 * Holds one nullable question id, so receivers must handle null as well as empty.
 */
package com.lorlezo.lib_model.Event

data class CommentSendSuccessEvent(var questionId: String? = "")
