/*
 * Wraps a list of question entries with a code, a message and the server time.
 */
package com.lorlezo.lib_model.bean.tiku

data class DailyPracticeQuestionListBean(
    var code: String,
    var data: List<DailyPracticeQuestionListData>,
    var message: String,
    var server_time: String
)
