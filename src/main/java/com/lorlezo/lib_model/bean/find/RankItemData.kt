/*
 * Holds one ranking entry; scores, rank and ids are all kept as Strings.
 */
package com.lorlezo.lib_model.bean.find

/**
 * The last five fields default to empty strings, and four of them are var so they can be filled in
 * later.
 */
data class RankItemData(
    val colleges_id: String,
    val sheet__id: String,
    val first_score: String,
    val head_img: String,
    val nickname: String,
    val postgraduate_id: String,
    val rank: String,
    val score: String,
    val total_score: String,
    val user_id: String,
    var avatar: String = "",
    var location: String = "",
    var postgraduate_name: String = "",
    val colleges_name: String = "",
    var is_official: String = ""
)
