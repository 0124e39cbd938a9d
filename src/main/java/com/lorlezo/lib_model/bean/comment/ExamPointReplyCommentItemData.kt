/*
 * Holds one reply comment record as read-only String fields, plus a single mutable Int,
 * isShowContentType, that can change after construction.
 */
package com.lorlezo.lib_model.bean.comment

/**
 * As a data class, equals, hashCode and copy use every constructor property, including
 * isShowContentType, so changing that field changes equality and hash.
 */
data class ExamPointReplyCommentItemData (
        val address : String,
        val avatar : String,
        val coll_num : String,
        val comment_id : String,
        val content : String,
        val ctime : String,
        val digg_count : String,
        val f_id : String,
        val img_url : String,
        val is_coll : String,
        val is_del : String,
        val is_digg : String,
        val is_official : String,
        val is_oppos : String,
        val is_readed : String,
        val location : String,
        val nickname : String,
        val oppos_num : String,
        val parent_id : String,
        val point_id : String,
        val postgraduate_name : String,
        val publish_time : String,
        val reply_num : String,
        val to_user_id : String,
        val user_id : String,
        var isShowContentType: Int
)
