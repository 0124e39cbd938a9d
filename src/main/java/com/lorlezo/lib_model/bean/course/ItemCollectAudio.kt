/*
 * Holds one audio entry's fields as nullable strings. Each field defaults to an empty string, so
 * an instance can be built with no arguments and filled in later.
 */
package com.lorlezo.lib_model.bean.course

/**
 * Values that look numeric or flag-like, such as duration or is_pay, stay strings that callers
 * must parse.
 */
data class ItemCollectAudio(
    var id: String? = "",
    var title: String? = "",
    var vod_high_url: String? = "",
    var download_url: String? = "",
    var duration: String? = "",
    var cate_id: String? = "",
    var share_type: String? = "",
    var play_num: String? = "",
    var service_id: String? = "",
    var is_pay: String? = "",
    var is_unlock: String? = "",
    var covermap: String? = "",
    var share_title: String? = "",
    var share_button: String? = "",
    var is_share_img: String? = "",
    var share_img: String? = "",
    var teacher: String? = "",
    var web_share_url: String? = ""
)
