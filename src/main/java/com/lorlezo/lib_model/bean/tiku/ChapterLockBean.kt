/*
 * Plain serializable data holder for a chapter's lock record, with string fields only, most of
 * them nullable; only is_unlock, down_time and wx_num can be reassigned after construction.
 */
package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

/**
 * down_time and wx_num default to an empty string when omitted, while every other field must be
 * passed explicitly, even when null.
 */
data class ChapterLockBean(
        val chapter_parent_id: String,
        val id: String,
        val invite_num: String?,
        val invite_url: String?,
        var is_unlock: String?,
        val praise_title_a: String?,
        val praise_title_b: String?,
        val service_id: String?,
        val unlock_head: String?,
        val unlock_img: String?,
        val unlock_invite_num: String?,
        val unlock_share_url: String?,
        val unlock_title: String?,
        val unlock_type: String?,
        var down_time: String? = "",
        var wx_num: String? = ""
) : Serializable
