/*
 * Holds one reply record as read-only strings plus one mutable Int display field, with no logic of
 * its own, so callers must parse or compare the values themselves.
 */
package com.lorlezo.lib_model.bean.comment

/**
 * Counts and is_ flags are Strings, so comparisons must be text-based; isShowContentType is a
 * constructor var, so changing it changes equals and hashCode results.
 */
data class MyAnswerQuestionCommenReolyItemtData(
    val address: String,
    val avatar: String,
    val coll_num: String,
    val content: String,
    val ctime: String,
    val digg_count: String,
    val f_id: String,
    val comment_id: String,
    val faq_content_id: String,
    val floor: String,
    val img_url: String,
    val is_coll: String,
    val is_del: String,
    val is_digg: String,
    val is_official: String,
    val is_oppos: String,
    val is_readed: String,
    val location: String,
    val nickname: String,
    val oppos_num: String,
    val parent_id: String,
    val postgraduate_name: String,
    val reply_num: String,
    val to_user_id: String,
    val user_id: String,
    var isShowContentType: Int
)
