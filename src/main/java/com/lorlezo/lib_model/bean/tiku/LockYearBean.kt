/*
 * Holds one chapter's lock and unlock details, such as invite counts, share links and unlock
 * state, as a serializable data holder.
 */
package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

/**
 * Each field is a nullable string defaulting to empty, so a no-argument constructor exists.
 */
data class LockYearBean(
    var chapter_id: String? = "",
    var title: String? = "",
    var unit: String? = "",
    var is_pack_shop: String? = "",
    var unlock_title: String? = "",
    var unlock_head: String? = "",
    var invite_url: String? = "",
    var invite_num: String? = "",
    var unlock_invite_num: String? = "",
    var unlock_type: String? = "",
    var service_id: String? = "",
    var praise_title_a: String? = "",
    var praise_title_b: String? = "",
    var is_unlock: String? = "",
    var unlock_img: String? = "",
    var unlock_share_url: String? = "",
    var wx_num: String? = "",
    var down_time: String? = ""
) : Serializable
