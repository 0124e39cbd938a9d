/*
 * Holds one comment record as nullable properties, nearly all strings, so counts such as
 * digg_count and reply_num and flags such as is_digg arrive as text for callers to parse or
 * compare. Every parameter has a default, so any subset may be supplied; replies nest as a Replay
 * list beside optional question, lecture, materials and point objects.
 */
package com.lorlezo.lib_model.bean.comment

import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean
import com.lorlezo.lib_model.bean.tiku.MaterialsBean

/**
 * Being a plain class rather than a data class, instances compare by identity and have no
 * generated copy or toString. The val properties, such as colleges_name, is_author and point_info,
 * are fixed at construction; the Int and Boolean flags default to 0 and false rather than null.
 */
class CommentListItemBean(
        var big_user_id: String? = "",
        var avatar: String? = "",
        var coll_num: String? = "",
        var comment_id: String? = "",
        var content: String? = "",
        var ctime: String? = "",
        var digg_count: String? = "",
        var f_id: String? = "",
        var img_url: String? = "",
        var is_coll: String? = "",
        var is_del: String? = "",
        var is_digg: String? = "",
        var is_official: String? = "",
        var is_oppos: String? = "",
        var is_readed: String? = "",
        var location: String? = "",
        var nickname: String? = "",
        var oppos_num: String? = "",
        var publish_time: String? = "",
        var question_id: String? = "",
        var replay: List<Replay>? = arrayListOf(),
        var reply_num: String? = "",
        var to_user_id: String? = "",
        var user_id: String? = "",
        var postgraduate_name: String? = "",
        val colleges_name: String? = "",
        var media_id: String? = "",
        var isShowType: Int = 0,
        var isShowContentType: Int = 0,
        var parent_id: String? = "",
        var lecture_id: String? = "",
        var sheet_id: String? = "",//文档id
        var username: String? = "",
        var address: String? = "",
        var questionInfo: OnlineQuestionBean? = null,
        var lecture_info: ItemTextBooksChildBean? = null,
        var materials_list: List<MaterialsBean>? = null,
        val is_author: String? = "",
        val point_id: String? = "",
        val point_info: PointInfo? = null,
        var topic_id: String? = "",
        val experience_id: String? = "",
        val url: String? = "",
        var circle_id: String? = "",
        var faq_content_id: String? = "",
        var questionIsShow: Boolean = false,
        var isShowAllCommentContent: Boolean = false
) {
}
