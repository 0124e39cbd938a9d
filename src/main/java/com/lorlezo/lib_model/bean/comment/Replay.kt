/*
 * Carries one comment row for display, with ids, counts and flags all kept as nullable strings,
 * plus two Int markers set per row.
 */
package com.lorlezo.lib_model.bean.comment

/**
 * A plain class, not a data class, so equality is by identity; every var field can be changed in
 * place, such as digg_count.
 */
class Replay(
    var address: String?,
    var avatar: String?,
    var coll_num: String?,
    var comment_id: String?,
    var content: String?,
    var ctime: String?,
    var digg_count: String?,
    var f_id: String?,
    var floor: String?,
    var img_url: String?,
    var is_coll: String?,
    var is_del: String?,
    var is_digg: String?,
    var is_official: String?,
    var is_oppos: String?,
    var is_readed: String?,
    var location: String?,
    var nickname: String?,
    var oppos_num: String?,
    var parent_id: String?,
    var publish_time: String? = "",
    var question_id: String?,
    var reply_num: String?,
    var to_user_id: String?,
    var user_id: String?,
    var postgraduate_name: String?,
    var isShowContentType: Int,//用于标记展示显示时间还是多少人赞的过
    var showLoadMoreItem: Int,//用于标记展示底部是加载还是到底的
    var username: String?,
    var sheet_id: String?,
    var lecture_id: String? = "",
    var point_id: String? = "",//考点Id
    var is_show_img: Boolean = false,//留言是否显示图片
    val topic_id: String? = "",
    val experience_id: String? = "",//备考详情ID
    var circle_id: String? = "",//圈子ID
    var faq_content_id: String? = "",//圈子帖子ID
    var is_author: String? = "",//是否是圈子帖子作者
    var media_id: String? = "",
)
