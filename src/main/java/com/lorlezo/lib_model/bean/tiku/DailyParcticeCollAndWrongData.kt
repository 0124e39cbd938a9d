/*
 * Pairs a question list with its name, exam_id and cate_num.
 */
package com.lorlezo.lib_model.bean.tiku

data class DailyParcticeCollAndWrongData(
    val cate_num: String,
    val exam_id: String,
    val name: String,
    val question_list: List<DailyPracticeQuestionListData>
)
