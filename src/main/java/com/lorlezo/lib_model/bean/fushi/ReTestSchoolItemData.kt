/*
 * Holds one record's details about a school, a profession and its unlock or invite state, with
 * every value kept as a nullable String, so code that reads a count or time must parse it and
 * handle null.
 */
package com.lorlezo.lib_model.bean.fushi

/**
 * Being a data class, equals, hashCode, copy and toString cover every field. Each parameter has a
 * default, so it can be built with no arguments. The unlock and invite fields are var and can be
 * changed after construction. unlock_type starts as "1", and the count-like fields start as "0".
 */
data class ReTestSchoolItemData(
    val enrollment_num: String? = "",
    val is_unlock: String? = "",
    val product_id: String? = "",
    val profession_id: String? = "",
    val profession_name: String? = "",
    val province: String? = "",
    val province_id: String? = "",
    val recommend_num: String? = "",
    val remarks: String? = "",
    val school_id: String? = "",
    val school_name: String? = "",
    val service_id: String? = "",
    val update_time: String? = "",
    val update_time_str: String? = "",
    val update_timestamp: String? = "",
    val publicity: String? = "",
    val is_pay: String? = "",
    var unlock_type: String? = "1",
    var unlock_title: String? = "",
    var unlock_img: String? = "",
    var unlock_head: String? = "",
    var unlock_share_url: String? = "",
    var invite_url: String? = "",
    var invite_num: String? = "0",
    var praise_title_a: String? = "0",
    var praise_title_b: String? = "0",
    var unlock_invite_num: String? = "0",
    var down_time: String? = "",
    var wx_num: String? = ""
)
