/*
 * Holds one comment record, mostly as strings plus an image list, and is Java-serializable.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/**
 * Only isShowContentType is var, and since equals and hashCode include it, changing it changes
 * both.
 */
data class CommentItem(
    val app_id: String,
    val avatar: String,
    val comment_id: String,
    val content: String,
    val content_reply: String,
    val ctime: String,
    val ctime_reply: String,
    val goods_id: String,
    val img: List<String>,
    val is_evaluate: String,
    val mobile_type: String,
    val nickname: String,
    val order_id: String,
    val order_time: String,
    val star: String,
    val status: String,
    val user_id: String,
    var isShowContentType : Int,
) : Serializable {
}
