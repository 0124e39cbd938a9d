/*
 * Pairs a list of TikuHomeDailyParcticeData with code, message and server_time strings.
 */
package com.lorlezo.lib_model.bean.tiku

data class TikuHomeDailyParcticeBean(
    val code: String,
    val data: List<TikuHomeDailyParcticeData>,
    val message: String,
    val server_time: String
)
