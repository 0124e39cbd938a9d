/*
 * Declares properties only, with no defaults, so each implementer must supply every value; only
 * qtt_url, qtt_text, is_qtt, qtt_service_ids and tabType may be null.
 */
package com.lorlezo.lib_model.bean.app

interface UnlockBean {
    val is_pay: String
    val is_unlock: String
    val unlock_head: String
    val unlock_img: String
    val unlock_invite_num: String
    val unlock_share_url: String
    val service_id: String
    val invite_num: String
    val invite_url: String
    val down_time: String
    val wx_num: String
    val praise_title_a: String
    val praise_title_b: String
    val unlock_title: String
    val unlock_type: String
    val qtt_url: String?
    var qtt_text: String?
    val is_qtt: String?
    var is_top: String
    val qtt_service_ids: String?
    var appId: String
    var appType: String
    var tabKey: String
    var tabType: String?
    val unlock_top_img: String
}
