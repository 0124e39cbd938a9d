/*
 * Pairs a number string with a question id; both are non-null and mutable.
 */
package com.lorlezo.lib_model.bean.linetiku

data class OnlineQuestionNumberBean(var number: String, var question_id: String)
