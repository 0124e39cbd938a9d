/*
 * Holds one comment as plain data: string fields, a list of reply items and an embedded question
 * object.
 */
package com.lorlezo.lib_model.bean.tiku

/**
 * All properties are non-null, and flags and counts are Strings, so callers compare text. The var
 * properties feed the generated equals and hashCode, so changing one breaks lookup in hash-based
 * collections that hold the item.
 */
data class DailyPracticeQuestionCommentItem(
        val address: String,
        val avatar: String,
        val coll_num: String,
        val comment_id: String,
        val content: String,
        val ctime: String,
        val digg_count: String,
        val f_id: String,
        val is_coll: String,
        val is_del: String,
        val is_digg: String,
        val is_oppos: String,
        val is_readed: String,
        val oppos_num: String,
        val parent_id: String,
        val question_id: String,
        val replay: List<DailyPracticeQuestionCommentItemReply>,
        val reply_num: String,
        val to_user_id: String,
        val user_id: String,
        val nickname: String,
        var location: String,
        var publish_time: String,
        var isShowContentType: Int,
        var isShowType: Int,
        var img_url: String,
        var postgraduate_name: String,
        var topic_id: String,
        var question_info: DailyPracticeQuestionListData,
        var is_official: String
)
