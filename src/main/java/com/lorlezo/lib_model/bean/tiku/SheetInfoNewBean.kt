/*
 * Holds one exam sheet's details, almost all as strings, and exposes them through the UnlockBean
 * interface so unlock-related code can read this sheet. The unlock, payment and invite values come
 * from the constructor. The qtt values and app id and type are fixed in the class body. A few
 * fields stay mutable after construction, and the collection flag is reached only through a getter
 * and setter pair.
 */
package com.lorlezo.lib_model.bean.tiku

import com.lorlezo.lib_model.bean.app.UnlockBean

/**
 * Only constructor parameters take part in the generated equals, hashCode, toString and copy.
 * Changing a var parameter such as cache_user_num, is_top or is_coll therefore changes the
 * object's hash, so do not mutate an instance while it is a key in a hash-based collection. Only
 * explain, pop_prompt, tabType, submit_time and open_exam_time may be null.
 */
data class SheetInfoNewBean(val bg_img_url: String,
                            val exam_title: String,
                            val button_type: String,
                            val cache_topic_num: String,
                            val cache_total_score: String,
                            var cache_user_num: String,
                            val class_id: String,
                            val comment_count: String,
                            val current_time: String,
                            val date_end: String,
                            val date_start: String,
                            val desc: String,
                            override val down_time: String,
                            val exam_time: String,
                            val exam_words: String,
                            val explain: String?,
                            val first_score: String,
                            val img_url: String,
                            val into_exam_time: String,
                            override val invite_num: String,
                            override val invite_url: String,
                            val is_answer: String,
                            private var is_coll: String,
                            val is_exam: String,
                            val is_level: String,
                            override val is_pay: String,
                            override var is_top: String,
                            override val is_unlock: String,
                            val nickname: String,
                            val pop_prompt: String?,
                            override val praise_title_a: String,
                            override val praise_title_b: String,
                            val score: String,
                            val score_explain: String,
                            override val service_id: String,
                            val sheet_id: String,
                            val sheet_title: String,
                            val sheet_type: String,
                            val tags_img_url: String,
                            val total_score: String,
                            override val unlock_head: String,
                            override val unlock_img: String,
                            override val unlock_top_img: String,
                            override val unlock_invite_num: String,
                            override val unlock_share_url: String,
                            override val unlock_title: String,
                            override val unlock_type: String,
                            override var tabKey: String,
                            override var tabType: String?,
                            val user_id: String,
                            val utime: String,
                            override val wx_num: String,
                            val submit_time: String?,
                            val open_exam_time: String?) : UnlockBean {
    // These four are declared in the body, so they are left out of equals and toString. copy()
    // always resets them to these defaults, which also discards any qtt_text set later.
    override val is_qtt: String = "0"
    override val qtt_service_ids: String? = ""
    override val qtt_url: String? = ""
    override var qtt_text: String? = ""

    // is_coll is private, so these two functions are the only way to read or change the collection
    // flag. The value is returned exactly as stored, with no conversion.
    fun is_coll(): String {
        return is_coll
    }

    // Any string is accepted without checking, and the instance is changed in place rather than
    // copied.
    fun set_coll(value: String) {
        is_coll = value
    }

    // The sheet carries no app id or type of its own, and setting them has no effect.
    override var appId: String
        get() = ""
        set(value) {
        }

    override var appType: String
        get() = ""
        set(value) {
        }

}
