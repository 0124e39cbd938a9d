/*
 * Pairs a question id with a sheet id; equality stays by identity.
 */
package com.lorlezo.lib_model.bean.find

class TempExamCollBean(
        var question_id: String,
        var sheet_id: String
)
