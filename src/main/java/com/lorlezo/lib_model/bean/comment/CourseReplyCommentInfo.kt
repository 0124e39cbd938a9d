/*
 * Holds one comment's fields as an immutable record with no logic of its own;
 * CourseReplyCommentData uses it as its info part.
 */
package com.lorlezo.lib_model.bean.comment

/**
 * Every property is a non-null String, including counts such as digg_count and flags such as
 * is_digg, so callers must parse them before doing arithmetic or boolean tests.
 */
data class CourseReplyCommentInfo(
        val address: String,
        val avatar: String,
        val coll_num: String,
        val comment_id: String,
        val content: String,
        val ctime: String,
        val digg_count: String,
        val img_url: String,
        val is_coll: String,
        val is_del: String,
        val is_digg: String,
        val is_official: String,
        val is_oppos: String,
        val is_readed: String,
        val location: String,
        val media_id: String,
        val nickname: String,
        val oppos_num: String,
        val parent_id: String,
        val postgraduate_name: String,
        val reply_num: String,
        val to_user_id: String,
        val user_id: String,
        val username: String
)
