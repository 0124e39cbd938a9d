/*
 * Holds one daily-practice question as a Serializable data class: every property is a non-null
 * String except items, a list of option entries, so Java serialization of a whole object also
 * requires each DailyPracticeQuestionOptionItem to be serializable.
 */
package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

/**
 * None of the 29 properties has a default, so each must be supplied at construction; equals,
 * hashCode and copy use all of them, so changing any var changes the hash.
 */
data class DailyPracticeQuestionListData(
    var a1: String,
    var a2: String,
    var chapter_id: String,
    var chaptet_title: String,
    var comment_num: String,
    var difficult: String,
    var exam_topic_id: String,
    var is_right: String,
    var is_right_copy: String,
    var items: List<DailyPracticeQuestionOptionItem>,
    var question_type: String,
    var recovery: String,
    var right_answer: String,
    var right_answer_percent: String,
    var score: String,
    var stu_answer: String,
    var syllabus: String,
    var title: String,
    var title_img: String,
    var topic_no: String,
    var type: String,
    var is_coll: String,
    var is_note: String,
    var is_comment: String,
    var cate_name: String,
    var cate_id: String,
    var answer: String,
    var media_id: String,
    var media_img_url: String
): Serializable
