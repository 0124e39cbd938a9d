/*
 * Serializable data holder for two nullable string fields, each defaulting to an empty string.
 */
package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

data class YearQuestionType(
    var question_type:String? = "",
    var question_score:String? = ""
):Serializable
