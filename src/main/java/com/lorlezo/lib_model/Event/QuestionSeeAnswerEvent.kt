/*
 * Single flag, false by default; data class instances compare by value.
 */
package com.lorlezo.lib_model.Event

data class QuestionSeeAnswerEvent(var isSee: Boolean = false)
