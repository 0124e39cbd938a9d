/*
 * Holds a year paper's introduction as text fields. duration and answer_time start as "0", the
 * other strings start empty and question_type starts as an empty list, so every field is non-null
 * until it is assigned.
 */
package com.lorlezo.lib_model.bean.linetiku

/**
 * A year paper's introduction (/tiku/get_year_detail). duration is the time allowed and
 * answer_time the user's time spent so far, in seconds; record_str holds the user's unfinished
 * answers as JSON; question_type gives each question type's score.
 */
class YearIntroResult {
    var test_title: String = ""
    var test_paper: String = ""
    var total_number: String = ""
    var total_score: String = ""
    var answer_number: String = ""
    var duration: String = "0"
    var answer_time: String = "0"
    var record_str: String = ""
    var score: String = ""
    var answer: String = ""
    var question_type: List<QuestionType> = ArrayList()
}
