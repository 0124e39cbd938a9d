/*
 * Holds one comment entry with its nested reply list and a local display flag, all server values
 * kept as Strings.
 */
package com.lorlezo.lib_model.bean.comment

/**
 * Since isShowContentType is a constructor var defaulting to 0, changing it alters equals and
 * hashCode, and copy() shares the same replay ArrayList rather than duplicating it.
 */
data class MyAnswerQuestionCommenItemtData(
        val avatar: String,
        val coll_num: String,
        val comment_id: String,
        val content: String,
        val ctime: String,
        val digg_count: String,
        val f_id: String,
        val faq_content_id: String,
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
        val postgraduate_name: String,
        val replay: ArrayList<MyAnswerQuestionCommenReolyItemtData>,
        val reply_num: String,
        val to_user_id: String,
        val user_id: String,
        var isShowContentType :Int = 0

)
