/*
 * Holds one sheet's display and status fields, all as strings; counts and flags such as
 * comment_count, is_coll, is_pay and is_level default to "0", while is_unlock defaults to "1".
 */
package com.lorlezo.lib_model.bean.tiku

/**
 * Eight fields have no default and are read-only, so every construction must supply them; the
 * other eleven can be changed after construction.
 */
data class SheetInfoBean(

        var bg_img_url: String = "",

        var comment_count: String = "0",

        var desc: String = "",

        var img_url: String = "",

        var is_coll: String = "0",

        var is_level: String = "0",

        var is_pay: String = "0",

        val is_recom: String,

        val is_sheet: String,

        val is_top: String,

        var is_unlock: String = "1",

        var nickname: String = "",

        val service_id: String,

        val sheet_id: String,

        val sheet_title: String,

        val sheet_type: String,

        val sort: String,

        var tags_img_url: String = "",

        var user_id: String = ""
)
