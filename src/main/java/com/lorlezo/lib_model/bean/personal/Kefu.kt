package com.lorlezo.lib_model.bean.personal

/**
 * 客服
 */
data class Kefu(
        val bg_img_url: String,
        val button_img: String,
        val down_text: String,
        val down_text_color: String,
        val down_time: String,
        val down_time_color: String,
        val id: String,
        val night_text_color: String,
        val night_time_color: String,
        val p_id: String,
        val wx_img_url: String,
        val wx_number: String
)
