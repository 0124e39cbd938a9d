package com.lorlezo.lib_model.bean.find

/**
 * 发现模块，真题详情
 */
data class FindExamDetailBean(
        val code: String,
        val data: ArrayList<FindExamDetailData>,
        val message: String,
        val server_time: String
)
