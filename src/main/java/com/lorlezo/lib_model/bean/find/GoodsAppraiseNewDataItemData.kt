/*
 * Models one appraisal entry, with its identifiers, content, reply, timestamps and image list,
 * mostly kept as strings.
 */
package com.lorlezo.lib_model.bean.find

/**
 * All properties are read-only except isShowContentType, so changing it also changes this data
 * class's equals and hashCode results.
 */
data class GoodsAppraiseNewDataItemData(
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
    var isShowContentType: Int
)
