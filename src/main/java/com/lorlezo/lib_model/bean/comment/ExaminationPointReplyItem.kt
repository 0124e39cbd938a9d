/*
 * Holds one reply record as plain data; every field but the last is a read-only String, so counts,
 * flags and times stay text and callers must convert them for arithmetic.
 */
package com.lorlezo.lib_model.bean.comment

data class ExaminationPointReplyItem(
    val comment_id: String,
    val point_id: String,
    val user_id: String,
    val to_user_id: String,
    val parent_id: String,
    val digg_count: String,
    val is_readed: String,
    val is_del: String,
    val ctime: String,
    val f_id: String,
    val reply_num: String,
    val oppos_num: String,
    val coll_num: String,
    val img_url: String,
    val content: String,
    val publish_time: String,
    val location: String,
    val nickname:String,
    val avatar:String,
    val address:String,
    val is_official:String,
    val is_oppos:String,
    val is_digg:String,
    val is_coll:String,
    val floor:String,
    var isShowContentType: Int
)
