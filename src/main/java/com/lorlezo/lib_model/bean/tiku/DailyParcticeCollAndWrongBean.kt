package com.lorlezo.lib_model.bean.tiku

/**
 * 收藏错题题集返回类
 */
data class DailyParcticeCollAndWrongBean(
    val code: String,
    val data: List<DailyParcticeCollAndWrongData>,
    val message: String,
    val server_time: String
)
