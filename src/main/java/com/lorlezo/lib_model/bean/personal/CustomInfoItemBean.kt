/*
 * Describes one service entry; every field, even is_bubble and the times, is kept as a plain
 * String.
 */
package com.lorlezo.lib_model.bean.personal

data class CustomInfoItemBean(
    val is_bubble: String,
    val service_id: String,
    val service_number: String,
    val service_title: String,
    val service_type: String,
    val service_work_time: String,
    val service_wx_img_url: String,
    val service_wx_time: String,
    val type: String
)
