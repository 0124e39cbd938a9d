package com.lorlezo.lib_model.bean.tiku

import com.lorlezo.lib_model.bean.app.UnlockBean

/**
 * Response bean for a sheet's detail. Every field is a String, so flags and numbers are compared
 * as text by callers. It implements UnlockBean so unlock and paywall screens can read it without
 * knowing the sheet type.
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
                            private val down_time: String,
                            val exam_time: String,
                            val exam_words: String,
                            val explain: String?,
                            val first_score: String,
                            val img_url: String,
                            val into_exam_time: String,
                            private val invite_num: String,
                            private val invite_url: String,
                            val is_answer: String,
                            private var is_coll: String,
                            val is_exam: String,
                            val is_level: String,
                            private val is_pay: String,
                            private var is_top: String,
                            private val is_unlock: String,
                            val nickname: String,
                            val pop_prompt: String?,
                            private val praise_title_a: String,
                            private val praise_title_b: String,
                            val score: String,
                            val score_explain: String,
                            private val service_id: String,
                            val sheet_id: String,
                            val sheet_title: String,
                            val sheet_type: String,
                            val tags_img_url: String,
                            val total_score: String,
                            private val unlock_head: String,
                            private val unlock_img: String,
                            private val unlock_top_img: String,
                            private val unlock_invite_num: String,
                            private val unlock_share_url: String,
                            private val unlock_title: String,
                            private val unlock_type: String,
                            private var tabKey: String,
                            private var tabType: String?,
                            val user_id: String,
                            val utime: String,
                            private val wx_num: String,
                            val submit_time: String?,
                            val open_exam_time: String?) : UnlockBean {
    // These four values never come from the constructor, so every instance starts with is_qtt "0"
    // and empty qtt strings. Only qtt_text can change afterwards, through setQtt_text.
    private val is_qtt: String = "0"
    private val qtt_service_ids: String? = ""
    private val qtt_url: String? = ""
    private var qtt_text: String? = ""

    // Private constructor fields are reached through these explicit overrides, so the UnlockBean
    // getter names stay the same whatever the property is called.
    override fun getDown_time(): String {
        return down_time
    }

    override fun getInvite_num(): String {
        return invite_num
    }

    override fun getInvite_url(): String {
        return invite_url
    }

    // Not part of UnlockBean. It is mutable so a collect toggle can be reflected on this instance
    // without reloading the sheet.
    fun is_coll(): String {
        return is_coll
    }

    // Accepts any string. Callers decide which values mean collected.
    fun set_coll(value: String) {
        is_coll = value
    }

    override fun is_pay(): String {
        return is_pay
    }

    override fun is_top(): String {
        return is_top
    }

    // Changes only this instance's state. Nothing here sends the change anywhere else.
    override fun set_top(value: String) {
        is_top = value
    }

    override fun is_unlock(): String {
        return is_unlock
    }

    override fun getPraise_title_a(): String {
        return praise_title_a
    }

    override fun getPraise_title_b(): String {
        return praise_title_b
    }

    override fun getService_id(): String {
        return service_id
    }

    override fun getUnlock_head(): String {
        return unlock_head
    }

    override fun getUnlock_img(): String {
        return unlock_img
    }

    override fun getUnlock_top_img(): String {
        return unlock_top_img
    }

    override fun getUnlock_invite_num(): String {
        return unlock_invite_num
    }

    override fun getUnlock_share_url(): String {
        return unlock_share_url
    }

    override fun getUnlock_title(): String {
        return unlock_title
    }

    override fun getUnlock_type(): String {
        return unlock_type
    }

    // tabKey is non-null but settable, so the same bean can be moved to another tab context after
    // it is parsed.
    override fun getTabKey(): String {
        return tabKey
    }

    override fun setTabKey(value: String) {
        this.tabKey = value
    }

    override fun getTabType(): String? {
        return tabType
    }

    // Unlike tabKey, tabType accepts null. Readers of getTabType must handle a missing value.
    override fun setTabType(value: String?) {
        tabType = value
    }

    override fun getWx_num(): String {
        return wx_num
    }

    override fun getAppId(): String {
        return getAppId()
    }

    override fun getAppType(): String {
        return getAppType()
    }

    // Always returns "0" for this bean, because nothing assigns is_qtt after construction.
    override fun is_qtt(): String {
        return is_qtt
    }

    override fun getQtt_service_ids(): String? {
        return qtt_service_ids
    }

    override fun getQtt_url(): String? {
        return qtt_url
    }

    override fun getQtt_text(): String? {
        return qtt_text
    }

    // This is the only qtt value with a setter. qtt_service_ids and qtt_url keep their initial
    // empty values.
    override fun setQtt_text(value: String?) {
        this.qtt_text = value
    }

    override fun setAppId(value: String) {
    }

    override fun setAppType(value: String) {
    }


}
