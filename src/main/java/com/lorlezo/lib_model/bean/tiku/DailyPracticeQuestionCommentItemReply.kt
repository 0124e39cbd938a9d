/*
 * Holds one reply under a comment on a daily practice question: the replier's profile, reply text
 * and image, counts, and yes/no flags, all kept as strings except a single mutable Int.
 */
package com.lorlezo.lib_model.bean.tiku

/**
 * isShowContentType is the only var. Since this is a data class, equals, hashCode and copy include
 * it, so changing it changes equality and the hash.
 */
data class DailyPracticeQuestionCommentItemReply(
    /**
     * 用户地址
     */
    val address: String,
    /**
     * 用户头像
     */
    val avatar: String,
    /**
     * 收藏数
     */
    val coll_num: String,
    val comment_id: String,
    /**
     * 评论内容
     */
    val content: String,
    val ctime: String,
    val digg_count: String,
    val f_id: String,
    /**
     * 楼层数
     */
    val floor: String,
    /**
     * 图片地址
     */
    val img_url: String,
    /**
     * 是否收藏
     */
    val is_coll: String,
    val is_del: String,
    /**
     * 是否点赞
     */
    val is_digg: String,
    /**
     * 是否官方
     */
    val is_official: String,
    val is_oppos: String,
    val is_readed: String,
    /**
     * 位置
     */
    val location: String,
    /**
     * 用户昵称
     */
    val nickname: String,
    val oppos_num: String,
    val parent_id: String,
    val postgraduate_name: String,
    /**
     *发布时间
     */
    val publish_time: String,
    val reply_num: String,
    val to_user_id: String,
    val topic_id: String,
    val user_id: String,
    var isShowContentType: Int


)
