/*
 * Holds one course reply comment as a data class in which every field is a String except the
 * mutable Int isShowContentType, the only field that can change after construction.
 */
package com.lorlezo.lib_model.bean.comment

/**
 * Flags such as is_digg, is_coll and is_del and counts such as digg_count are strings, so callers
 * must parse them before comparing or counting.
 */
data class CourseReplyCommentItemData(val address: String, val avatar: String, val coll_num: String, val comment_id: String, val content: String, val ctime: String, val digg_count: String, val img_url: String, val is_coll: String, val is_del: String, val is_digg: String, val is_official: String, val is_oppos: String, val is_readed: String, val location: String, val media_id: String, val nickname: String,
                                  val oppos_num: String, val parent_id: String, val postgraduate_name: String, val reply_num: String, val to_user_id: String, val user_id: String,
                                  val username: String,var isShowContentType:Int)
