package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/**
 * 发现模块，真题详情
 */
data class FindExamDetailData(
        val a1: String,
        val a2: String,
        val chapter_id: String,
        val chaptet_title: String,
        val comment_num: String,
        val difficult: String,
        val exam_topic_id: String,
        val is_right: String,
        val is_right_copy: String,
        val items: ArrayList<FindExamItemData>,
        val question_type: String,
        val recovery: String,
        val right_answer: String,
        val right_answer_percent: String,
        val score: String,
        val stu_answer: String,
        val syllabus: String,
        val title: String,
        val title_img: String,
        val topic_no: String,
        val type: String,
        val media_id: String,
        val media_img: String,
        var isAnswered: Boolean = false
) : Serializable
