/*
 * Mokao live-button record that carries a chat's schedule, title and room fields together with
 * invite, pay and unlock fields, and implements UnlockBean so unlock-related code can read it
 * through that interface. Several interface members are adapters: down_time and wx_num read
 * constructor fields, while appId and appType wrap the nullable app_id and app_type and turn null
 * into an empty string. Equality and hashing are written out by hand over the constructor
 * properties only, so the fixed qtt values declared in the body never affect them.
 */
package com.lorlezo.lib_model.bean.tiku

import com.lorlezo.lib_model.bean.app.UnlockBean

/**
 * app_type and app_id are nullable and default to an empty string. app_type, app_id, is_top,
 * tabKey and tabType are mutable and feed equals and hashCode, so changing one while the bean is a
 * HashSet element or HashMap key leaves it stored under its old hash.
 */
data class MokaoLiveButtonBean(var app_type: String? = "",
                               var app_id: String? = "",
                               val chat_end_time: String,
                               val chat_on_air: String,
                               val chat_started_time: String,
                               val chat_title: String,
                               val id: String,
                               override val invite_num: String,
                               override val invite_url: String,
                               val is_chapter: String,
                               override val is_pay: String,
                               override var is_top: String,
                               override val is_unlock: String,
                               override val praise_title_a: String,
                               override val praise_title_b: String,
                               override var tabKey: String,
                               override var tabType: String?,
                               val rooms_id: String,
                               override val service_id: String,
                               val title: String,
                               val type: String,
                               override val unlock_img: String,
                               override val unlock_top_img: String,
                               val unlock_invite_head: String,
                               override val unlock_invite_num: String,
                               val unlock_invite_title: String,
                               override val unlock_share_url: String,
                               override val unlock_type: String,
                               val unlock_wx_num: String,
                               val unlock_wx_time: String,
                               override val unlock_title: String,
                               override val unlock_head: String) : UnlockBean {
    // Declared in the class body, so these qtt values are left out of the data-class copy,
    // componentN and toString, and out of the hand-written equals and hashCode below.
    override val is_qtt: String = "0"

    override val qtt_service_ids: String? = ""

    override val qtt_url: String? = ""

    override var qtt_text: String? = ""

    // Read-only aliases that expose unlock_wx_time and unlock_wx_num under the names the interface
    // expects.
    override val down_time: String
        get() = unlock_wx_time

    override val wx_num: String
        get() = unlock_wx_num

    // The getter turns a null app_id into an empty string, so callers using the interface never
    // get null. The setter writes to app_id, so setting appId changes equality. For example, a
    // bean with app_id = null and one with app_id = "" both return "" here but are not equal.
    override var appId: String
        get() = app_id?:""
        set(value) {
            app_id = value
        }

    override var appType: String
        get() = app_type?:""
        set(value) {
            app_type = value
        }

    // Replaces the generated equals. A new constructor property must be added both here and in
    // hashCode, or two beans that differ only in that property will compare equal.
    override fun equals(other: Any?): Boolean {
        // A reference check returns early before the field-by-field comparison.
        if (this === other) return true
        if (other !is MokaoLiveButtonBean) return false
        // Kotlin's != on nullable strings is null-safe, so two null values count as equal and null
        // never equals "".
        if (app_type != other.app_type) return false
        if (app_id != other.app_id) return false
        if (chat_end_time != other.chat_end_time) return false
        if (chat_on_air != other.chat_on_air) return false
        if (chat_started_time != other.chat_started_time) return false
        if (chat_title != other.chat_title) return false
        if (id != other.id) return false
        if (invite_num != other.invite_num) return false
        if (invite_url != other.invite_url) return false
        if (is_chapter != other.is_chapter) return false
        if (is_pay != other.is_pay) return false
        if (is_top != other.is_top) return false
        if (is_unlock != other.is_unlock) return false
        if (praise_title_a != other.praise_title_a) return false
        if (praise_title_b != other.praise_title_b) return false
        if (tabKey != other.tabKey) return false
        if (tabType != other.tabType) return false
        if (rooms_id != other.rooms_id) return false
        if (service_id != other.service_id) return false
        if (title != other.title) return false
        if (type != other.type) return false
        if (unlock_img != other.unlock_img) return false
        if (unlock_top_img != other.unlock_top_img) return false
        if (unlock_invite_head != other.unlock_invite_head) return false
        if (unlock_invite_num != other.unlock_invite_num) return false
        if (unlock_invite_title != other.unlock_invite_title) return false
        if (unlock_share_url != other.unlock_share_url) return false
        if (unlock_type != other.unlock_type) return false
        if (unlock_wx_num != other.unlock_wx_num) return false
        if (unlock_wx_time != other.unlock_wx_time) return false
        if (unlock_title != other.unlock_title) return false
        if (unlock_head != other.unlock_head) return false
        return true
    }

    // Folds the fields in the same order as equals, as result = 31 * result + fieldHash. Int
    // overflow wraps around silently, which is harmless for a hash.
    override fun hashCode(): Int {
        // A null app_type starts result at 0. "" also hashes to 0, so null and "" collide here,
        // but equals still tells them apart.
        var result = app_type?.hashCode() ?: 0
        result = 31 * result + (app_id?.hashCode() ?: 0)
        result = 31 * result + chat_end_time.hashCode()
        result = 31 * result + chat_on_air.hashCode()
        result = 31 * result + chat_started_time.hashCode()
        result = 31 * result + chat_title.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + invite_num.hashCode()
        result = 31 * result + invite_url.hashCode()
        result = 31 * result + is_chapter.hashCode()
        result = 31 * result + is_pay.hashCode()
        result = 31 * result + is_top.hashCode()
        result = 31 * result + is_unlock.hashCode()
        result = 31 * result + praise_title_a.hashCode()
        result = 31 * result + praise_title_b.hashCode()
        result = 31 * result + tabKey.hashCode()
        // tabType is the only nullable field after the first two, so it is the only other one that
        // needs the ?: 0 fallback.
        result = 31 * result + (tabType?.hashCode() ?: 0)
        result = 31 * result + rooms_id.hashCode()
        result = 31 * result + service_id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + unlock_img.hashCode()
        result = 31 * result + unlock_top_img.hashCode()
        result = 31 * result + unlock_invite_head.hashCode()
        result = 31 * result + unlock_invite_num.hashCode()
        result = 31 * result + unlock_invite_title.hashCode()
        result = 31 * result + unlock_share_url.hashCode()
        result = 31 * result + unlock_type.hashCode()
        result = 31 * result + unlock_wx_num.hashCode()
        result = 31 * result + unlock_wx_time.hashCode()
        result = 31 * result + unlock_title.hashCode()
        result = 31 * result + unlock_head.hashCode()
        return result
    }


}
