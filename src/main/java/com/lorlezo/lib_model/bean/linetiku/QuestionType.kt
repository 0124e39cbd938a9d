package com.lorlezo.lib_model.bean.linetiku

/**
 * 题型信息
 *
 * @property question_type 题型名
 * @property question_score 题目分值
 */
data class QuestionType(
        val question_score: String,
        val question_type: String
)
