package com.lorlezo.lib_model.bean.comment

//经验评论回复itemData
data class MyExperienceCommentReplyItemData(
    val address: String,
    val avatar: String,
    val coll_num: String,
    val comment_id: String,
    val content: String,
    val ctime: String,
    val digg_count: String,
    val experience_id: String,
    val f_id: String,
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
    val publish_time: String,
    val reply_num: String,
    val to_user_id: String,
    val user_id: String,
    var isShowContentType:Int
)
