/*
 * Holds one course list entry as a node for a node-based adapter. Nearly every field is a mutable
 * string that starts empty, so an unset value reads as "" rather than null, and flag-like fields
 * such as is_pay or is_unlock hold text, not booleans. The class supplies no children, so each
 * instance sits as a leaf in the node tree.
 */
package com.lorlezo.lib_model.bean.course

import com.lorlezo.library.adapter.base.entity.node.BaseNode

/**
 * 课程列表item
 */
class VodListBean : BaseNode() {
    var ad_duration = ""
    var ad_high_url = ""
    var ad_web_url = ""
    var aliyun_id = ""
    var cate_id = ""
    var cate_name = ""
    var category_id = ""
    var category_name = ""
    var coll_num = ""
    var content = ""
    var down_time = ""
    var download_url = ""
    var duration = ""
    var horse = ""
    var id = ""
    var img_url = ""
    var is_ad = ""
    var is_allow_unlock = ""
    var is_horse = ""
    var is_jump = ""
    var is_lecture = ""
    var lecture_img = ""
    var lecture_service_id = ""
    var is_pay = ""
    var is_unlock = ""
    var lesson_id = ""
    var lesson_name = ""
    var new_ad_img_url = ""
    var and_ad_url = ""
    var new_ad_url = ""
    var new_ad_type = ""
    var play_num = ""
    var pos = ""
    var service_id = ""
    var share_button = ""
    var share_desc = ""
    var share_header = ""
    var share_img = ""
    var share_img_url = ""
    var share_title = ""
    var share_type = ""
    var unlock_invite_num = ""
    var invite_num = ""
    var invite_url = ""
    var unlock_img = ""
    var wx_num = ""
    var share_url = ""
    var share_vod_img = ""
    var teacher = ""
    var test_web_url = ""
    var thumb = ""
    var thumb_url = ""
    var title = ""
    var vod_high_url = ""
    var web_share_img = ""
    var web_share_url = ""
    var is_chapter = ""
    /**
     * Unlike the other string fields, this one starts as "0" rather than empty.
     */
    var is_coll = "0"
    var chat_id = ""
    var is_see = ""
    var rooms_id = ""
    var is_on_air = ""
    var started = ""
    var ended = ""
    var star_time = ""
    var end_time = ""
    var is_make = ""
    var unlock_type = ""
    var invite_title = ""
    var invite_head = ""
    var praise_title_a = ""
    var praise_title_b = ""
    var is_watch = ""
    /**
     * is_check and speedOfProgress are the only Int fields, and both start at 0.
     */
    var is_check = 0
    var play_type = ""
    var speedOfProgress = 0

    var app_id = ""
    var app_type = ""


    /**
     * Returning null reports that this node has no child nodes beneath it.
     */
    override val childNode: MutableList<BaseNode>?
        get() {
        return null
    }
}
