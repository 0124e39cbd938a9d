package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

/**
 *对应章节 返回的数据
 */
data class LockChapterChildBean(
    var chapter_id: String? = "",
    var title: String? = "",
    var parent_id: String? = "",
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
    var Unlock_share_url: String? = "",
    var down_time: String? = "",
    var wx_num: String? = ""
): Serializable
