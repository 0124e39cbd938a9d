/*
 * Holds one question record as a plain data holder: nearly every field is a String, so counts,
 * flags and times arrive as text, and any arithmetic or boolean test on them needs a conversion
 * first. Two lists nest further beans, one of OptionBean and one of OnlineQuestionNumberBean.
 * There is no logic here beyond what Kotlin generates for a data class.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.tiku.OptionBean

/**
 * Because this is a data class, equals, hashCode, toString and copy cover every constructor
 * parameter, including the var ones such as answer, user_answer, is_right, is_wrong, s_num and
 * question_type_tips. Changing one of them after the object is stored in a hash-based set or map
 * changes its hash code, so lookups for it no longer find it. Only blanks_answer and page_num
 * accept null. When a caller omits the last two arguments, isContinue starts false and page_num
 * starts as an empty string, so page_num is null only when null is passed explicitly.
 */
data class OnlineQuestionBean(var answer: String,
                          var blanks_answer: String?,
                          val chapter_disorder_id: String,
                          val chapter_disorder_parent_id: String,
                          val chapter_id: String,
                          val chapter_parent_id: String,
                          val chapter_parent_title: String,
                          val chapter_title: String,
                          val collect_count: String,
                          val comment_count: String,
                          val cron_comment_count: String,
                          val ctime: String,
                          val difficulty: String,
                          val explain: String,
                          val explain_img: String,
                          val explainn: String,
                          val explainn_img: String,
                          val is_case: String,
                          val is_coll: String,
                          val is_comment: String,
                          val is_del: String,
                          val is_high_test: String,
                          val is_note: String,
                          var is_right: String,
                          var is_wrong: String,
                          val media_id: String,
                          val media_img: String,
                          val number: String,
                          val question_id: String,
                          val question_type: String,
                          val recovery: String,
                          val recovery_img: String,
                          val related_question: String,
                          val restore: String,
                          val restore_img: String,
                          val restoren: String,
                          val right_count: String,
                          val s_a: String,
                          val s_a_img: String,
                          val s_b: String,
                          val s_b_img: String,
                          val s_c: String,
                          val s_c_img: String,
                          val s_d: String,
                          val s_d_img: String,
                          val s_e: String,
                          val s_e_img: String,
                          var s_num: String,
                          val score: String,
                          val syllabus: String,
                          val tags_remarks: String,
                          val title: String,
                          val title_img: String,
                          val type: String,
                          var user_answer: String,
                          val user_right_count: String,
                          val user_wrong_count: String,
                          val wrong_count: String,
                          val year: String,
                          val year_id: String,
                          val year_parent_id: String,
                          val option: List<OptionBean>,
                          val question_list: List<OnlineQuestionNumberBean>,
                          val right_percent: String,
                          val materials_id: String,
                          var question_type_tips: String,
                          var isContinue: Boolean = false,
                          var page_num: String? = "")
