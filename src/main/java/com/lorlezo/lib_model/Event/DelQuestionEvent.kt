/*
 * Names a question by tab key and question id, both nullable strings.
 */
package com.lorlezo.lib_model.Event

data class DelQuestionEvent(var tabKey: String? = "", var questionId: String? = "")
