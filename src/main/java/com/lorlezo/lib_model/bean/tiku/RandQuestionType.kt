/*
 * value starts as an empty mutable list, so callers can add types to it directly.
 */
package com.lorlezo.lib_model.bean.tiku

/**
 * The random-practice selection of a bank: key "questionType" selects by question type, any
 * other by type; value lists the types offered.
 */
class RandQuestionType {
    var key: String = ""
    var value: MutableList<String> = ArrayList()
}
