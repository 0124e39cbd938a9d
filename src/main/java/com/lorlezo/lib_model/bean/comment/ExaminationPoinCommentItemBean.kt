/*
 * Holds one comment record: author details, counts, flag-like fields, a linked PointInfo and a
 * nested list of replies. All of it is read-only except two integer display settings that can be
 * changed after construction.
 */
package com.lorlezo.lib_model.bean.comment

/**
 * Counts and flag-like fields such as digg_count and is_digg are typed String, so callers must
 * parse them before using them as numbers or booleans. isShowType and isShowContentType are
 * constructor vars, so they take part in equals and hashCode, and changing one changes both
 * results.
 */
data class ExaminationPoinCommentItemBean(
        val avatar: String,
        val coll_num: String,
        val comment_id: String,
        val content: String,
        val ctime: String,
        val digg_count: String,
        val f_id: String,
        val img_url: String,
        val is_author: String,
        val is_coll: String,
        val is_del: String,
        val is_digg: String,
        val is_official: String,
        val is_oppos: String,
        val is_readed: String,
        val location: String,
        val nickname: String,
        val oppos_num: String,
        val point_id: String,
        val point_info: PointInfo,
        val publish_time: String,
        val replay: List<ExaminationPointReplyItem>,
        val reply_num: String,
        val to_user_id: String,
        val user_id: String,
        val postgraduate_name: String,

        var isShowType:Int,
        var isShowContentType:Int
)
