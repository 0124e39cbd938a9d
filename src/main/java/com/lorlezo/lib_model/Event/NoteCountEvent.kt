/*
 * Carries a nullable note count and question id, each with a non-null default.
 */
package com.lorlezo.lib_model.Event

data class NoteCountEvent(var count: Int? = 0, var questionId: String? = "")
