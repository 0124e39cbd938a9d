/*
 * Exam result fields for one user; every value, including each score, is held as a String.
 */
package com.lorlezo.lib_model.bean.find

data class FindExamUserInfoData(
        val cache_user_num: String,
        val exam_id: String,
        val first_score: String,
        val score: String,
        val total_score: String,
        val user_id: String
)
