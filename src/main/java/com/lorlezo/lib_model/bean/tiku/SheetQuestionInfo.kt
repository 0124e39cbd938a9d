/*
 * Holds descriptive and flag values as nullable strings that default to empty, so flags such as
 * is_pay stay text rather than booleans. The list field is kept as a raw Gson JsonArray, not
 * parsed into typed beans.
 */
package com.lorlezo.lib_model.bean.tiku

import com.google.gson.JsonArray

/**
 * Because list has no default value, Kotlin generates no no-argument constructor for this class.
 */
data class SheetQuestionInfo(
    var sheet_id: String? = "",
    var sheet_title: String? = "",
    var sheet_type : String? = "",
    var user_id: String? = "",
    var desc: String? = "",
    var is_recom: String? = "",
    var is_level: String? = "",
    var is_pay: String? = "",
    var service_id: String? = "",
    var sort: String? = "",
    var comment_count: String? = "",
    var tags_img_url: String? = "",
    var img_url: String? = "",
    var bg_img_url: String? = "",
    var is_coll: String? = "",
    var nickname: String? = "",
    var is_unlock: String? = "",
    var list: JsonArray
)
