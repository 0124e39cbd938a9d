/*
 * Records an answer to one question, with its correctness and counts kept as strings.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/**
 * Serializable, so instances can go through Java object serialization.
 */
data class TempExamBean(
        var answer: String,
        var question_id: String,
        var is_right: String,
        var chapter_id: String = "0",
        var right_num: String = "",
        var wrong_num: String = "0",
        var sheet_id: String = "0"
) : Serializable
