/*
 * Mutable holder pairing a question id with the answer given and a wrong count, all kept as
 * strings.
 */
package com.lorlezo.lib_model.bean.find

class ExamWrongAnswerBean {
    var question_id:String = ""
    var answer:String = ""
    var wrong_count:String = ""
}
