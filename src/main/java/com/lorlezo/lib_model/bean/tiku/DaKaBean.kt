/*
 * Holds one activity's display data as immutable values: image URLs, texts, start and end times, a
 * rule list and an Into entry.
 */
package com.lorlezo.lib_model.bean.tiku

/**
 * Every field is non-null, so each value must be present to build an instance.
 */
data class DaKaBean(
    val bg_img_url: String,
    val btn_img_url: String,
    val clocked_img_url: String,
    val condition: String, //条件
    val content: String, //说明
    val content_img_url: String,
    val end_time: String,
    val end_time_str: String,
    val gift_img_url: String,
    val id: String,
    val into: Into,
    val logo_img_url: String,
    val r_day: String,
    val rule: List<Rule>,
    val start_time: String,
    val start_time_str: String,
    val title: String,
    val top_img_url: String, //图
    val weixin_img_url: String //分享二维码图片
)
