/*
 * Holds one question sheet: its text, cached topic, score and user counts, string flags, its
 * questions in list, and its unlock and invite settings. Counts and flags are kept as strings, not
 * numbers.
 */
package com.lorlezo.lib_model.bean.tiku

/**
 * As a data class, equals, hashCode, copy and toString cover every property here, list included.
 * Most unlock and invite fields default to empty or "0", but score_explain, wx_num and down_time
 * have no defaults and must always be passed.
 */
data class SheetQuestionCateInfo(
    var bg_img_url: String,
    var cache_topic_num: String,
    var cache_total_score: String,
    var cache_user_num: String,
    var careful: String,
    var coll_time: String,
    var comment_count: String,
    var desc: String,
    var exam_time: String,
    var explain: String,
    var img_url: String,
    var is_coll: String,
    var is_level: String,
    var is_pay: String,
    var is_recom: String,
    var is_unlock: String,
    var list: ArrayList<ItemSheetQuestionDetailsBean>,
    var nickname: String,
    var service_id: String,
    var sheet_id: String,
    var sheet_title: String,
    var sheet_type: String,
    var sort: String,
    var tags_img_url: String,
    var user_id: String,
    var unlock_type: String? = "0",
    var unlock_img: String? = "",//解锁图片
    var unlock_share_url: String? = "",//解锁分享链接
    var unlock_title: String? = "",//解锁活动标题
    var unlock_head: String? = "",//解锁活动头像
    var praise_title_a: String? = "",//精选解析文字a
    var praise_title_b: String? = "",//精选解析文字b
    var score_explain: String?,
    var invite_url: String? = "",//邀请落地页
    var invite_num: String? = "",//邀请人数
    var unlock_invite_num: String? = "",
    var wx_num : String ,
    var down_time: String
)
