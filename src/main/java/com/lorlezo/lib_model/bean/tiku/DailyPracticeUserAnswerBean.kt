/*
 * Mutable holder for one answer given to one question.
 */
package com.lorlezo.lib_model.bean.tiku

class DailyPracticeUserAnswerBean {
    var answer: String = ""
    var question_id: String = ""
    /**
     * Correctness is kept as a String, not a Boolean.
     */
    var is_right: String = ""
}
