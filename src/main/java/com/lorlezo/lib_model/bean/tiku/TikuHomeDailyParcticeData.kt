/*
 * Holds an entry's exam_id, service_id, name and is_unlock, all as strings.
 */
package com.lorlezo.lib_model.bean.tiku

data class TikuHomeDailyParcticeData(
    val exam_id: String,
    val is_unlock: String,
    val name: String,
    val service_id: String
)
