/*
 * Holds a course category record and fulfils the UnlockBean contract: most unlock and invite
 * values come straight through as constructor properties, two are read from its own unlock_wx_time
 * and unlock_wx_num fields, and the rest are fixed values.
 */
package com.lorlezo.lib_model.bean.course

import com.lorlezo.lib_model.bean.app.UnlockBean

/**
 * The last seven properties have no default, so every caller must pass unlock_title, unlock_head,
 * is_top, tabKey, tabType, appId and appType; only tabType accepts null.
 */
class CateIdInfo (
    var id :String? = "",
    var title :String? = "",
    var app_type :String? = "",
    var img_url :String? = "",
    var teacher :String? = "",
    var is_chapter :String? = "",
    override var is_pay: String = "",
    override var unlock_type :String = "",
    override var service_id :String = "",
    var free_num :String? = "",
    var unlock_wx_time :String  = "",
    var unlock_wx_num :String = "",
    override var unlock_img :String = "",
    override val unlock_top_img: String  ="",
    override var unlock_invite_num: String = "",
    override var invite_url: String = "",
    override var is_unlock: String = "",
    var unlock_invite_title :String? = "",
    var unlock_invite_head :String? = "",
    override var invite_num :String = "",
    override var unlock_share_url :String = "",
    override var praise_title_a: String  = "",
    override var praise_title_b: String  = "",
    override val unlock_title :String,
    override val unlock_head :String,
    override var is_top: String,
    override var tabKey: String,
    override var tabType: String?,
    override var appId: String,
    override var appType: String

) : UnlockBean {
    /**
     * A getter rather than a copy, so later changes to unlock_wx_time show through down_time on
     * each read.
     */
    override val down_time: String
        get() = unlock_wx_time
    override val wx_num: String
        get() = unlock_wx_num
    /**
     * Returns "0" on every read and cannot be set, unlike qtt_text below, which holds its own
     * changeable value.
     */
    override val is_qtt: String
        get() = "0"
    override val qtt_service_ids: String?
        get() = ""
    override val qtt_url: String?
        get() = ""
    override var qtt_text: String? = ""
    
}
