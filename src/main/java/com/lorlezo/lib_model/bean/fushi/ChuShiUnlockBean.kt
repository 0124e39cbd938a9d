/*
 * Implements UnlockBean with the unlock, sharing, invite and tab values passed to the constructor,
 * while the four qtt members are set in the body instead.
 */
package com.lorlezo.lib_model.bean.fushi

import com.lorlezo.lib_model.bean.app.UnlockBean

/**
 * Only is_unlock, unlock_type, unlock_title, unlock_head, unlock_share_url, appId and appType must
 * be passed; every other parameter defaults to an empty string.
 */
class ChuShiUnlockBean(
    override val is_unlock: String,
    override val unlock_type: String,
    override val service_id: String = "",
    override val unlock_title: String,
    override val unlock_img: String = "",
    override val unlock_top_img: String = "",
    override val unlock_head: String,
    override val unlock_share_url: String,
    override val invite_url: String = "",
    override val invite_num: String = "",
    override val praise_title_a: String = "",
    override val praise_title_b: String = "",
    override val unlock_invite_num: String = "",
    override val down_time: String = "",
    override val wx_num: String = "",
    override val is_pay: String = "",
    override var is_top: String = "",
    override var tabKey: String = "",
    override var tabType: String? = "",
    override var appId: String,
    override var appType: String
) : UnlockBean {
    /**
     * These are not constructor parameters: is_qtt is always "0", and qtt_text is the only one of
     * the four that can be reassigned.
     */
    override val is_qtt: String = "0"
    override val qtt_service_ids: String? = ""
    override val qtt_url: String? = ""
    override var qtt_text: String? = ""
}
