/*
 * Immutable value of ten non-null String fields, with data-class equality, hashing and copy.
 */
package com.lorlezo.lib_model.bean.note

/**
 * Ids and times alike are plain strings.
 */
data class AddNoteResult(
    val comment_content: String,
    val comment_id: String,
    val comment_img: String,
    val content: String,
    val ctime: String,
    val id: String,
    val question_id: String,
    val time: String,
    val type: String,
    val user_id: String
)
