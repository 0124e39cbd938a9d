/*
 * Carries an experience article's details and the data its unlock flow needs, implementing
 * UnlockBean. Constructor values cover service, invite and tab state, while the body holds article
 * and share fields. Several UnlockBean getters read those share fields on each access, so changing
 * title, share_img, share_url, share_type, share_content or wx_number changes what they report.
 */
package com.lorlezo.lib_model.bean.Forum

import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.extensions.checkEmpty

class ExperienceInfoBean (
    override val service_id: String,
    override var unlock_top_img: String,
    override val invite_url: String,
    override val invite_num: String,
    override val praise_title_a: String,
    override val praise_title_b: String,
    override val unlock_invite_num: String,
    override val is_pay: String,
    override var is_top: String,
    override var tabKey:String,
    override var tabType:String?,
    override var appId:String,
    override var appType:String
) : UnlockBean {

    var alert_content: String? = null
    var alert_title: String? = null
    var author_id: String? = null
    var comment_count: String? = null
    var digg_num: String? = null
    var is_coll: String? = null
    var is_digg: String? = null
    var url: String? = null
    var title: String = ""
    var share_img: String = ""
    var share_url: String = ""
    var share_type: String = ""
    var wx_number: String = ""
    var share_content: String = ""
    override var is_unlock: String = ""
    override var down_time: String = ""
    /**
     * is_qtt is fixed at "0" for every instance and cannot be reassigned.
     */
    override val is_qtt: String = "0"
    override val qtt_service_ids: String? = ""
    override val qtt_url: String? = ""
    override var qtt_text: String? = ""
    /**
     * These getters store nothing; each read is recomputed from the current field.
     */
    override val wx_num: String
        get() {
        return wx_number
    }
    override val unlock_title: String
        get() {
        return title
    }
    override val unlock_img: String
        get() {
        // Falls back to Constants.getShareImageUrl() whenever checkEmpty reports share_img as
        // empty, so unlock_img never comes from an unset share image.
        return if (share_img.checkEmpty()) {
            Constants.getShareImageUrl()
        } else {
            share_img
        }
    }
    override val unlock_share_url: String
        get() {
        return share_url
    }
    override val unlock_type: String
        get() {
        return share_type
    }
    override val unlock_head: String
        get() {
        return share_content
    }
}
