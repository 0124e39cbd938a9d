/*
 * Carries one item's fields as nullable strings that default to an empty string, so an omitted
 * constructor argument reads as "" rather than null; only an explicit null yields null.
 */
package com.lorlezo.lib_model.bean.linetiku

/**
 * The first nine properties are val and the other sixteen are var, so only the latter can change
 * after construction; equals, hashCode and copy() cover all twenty-five.
 */
data class HomeMessageItemBean (
    val and_pos: String? = "",
    val content: String? = "",
    val detail_type: String? = "",
    val id: String? = "",
    val is_link: String? = "",
    val ltype: String? = "",
    val mobile_type: String? = "",
    val pos: String? = "",
    val title: String? = "",
    var avatar : String? = "",
    var nickname : String? = "",
    var type : String? = "",
    var ctime : String? = "",
    var t_type : String? = "",
    var t_id : String? = "",
    var from_user_id : String? = "",
    var parent_id : String? = "",
    var comment_id : String? = "",
    var img_url : String? = "",
    var info_url : String? = "",
    var app_type : String? = "",
    var app_id : String? = "",
    var create_at : String? = "",
    var and_url : String? = "",
    var tab_key : String? = ""
)
