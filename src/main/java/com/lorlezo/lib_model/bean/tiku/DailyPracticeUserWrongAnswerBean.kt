/*
 * Mutable holder linking a question to an answer and its wrong count.
 */
package com.lorlezo.lib_model.bean.tiku

class DailyPracticeUserWrongAnswerBean {
    var question_id: String = ""
    var answer: String = ""
    /**
     * The count is a String, so numeric use needs parsing.
     */
    var wrong_count: String = ""
}
