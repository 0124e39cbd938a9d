/*
 * Holds one sheet record as plain strings and exposes it through UnlockBean. The constructor
 * fields marked override answer the interface's unlock, invite and payment-named members directly,
 * while the class body supplies fixed values for the rest. Only app_type feeds a derived interface
 * property, appType, and because app_type is a var, changing it is the one way to change what
 * appType reports.
 */
package com.lorlezo.lib_model.bean.online

import com.lorlezo.lib_model.bean.app.UnlockBean

/**
 * As a data class, its equals, hashCode, toString and copy use only these constructor parameters,
 * so body properties such as qtt_text are never compared, and copy leaves them at their initial
 * values.
 */
data class Sheet(
    //来源频道
    var app_type: String,
    val bg_img: String,
    val bg_img_url: String,
    val button_type: String, //是否显示 (免费开启考试) 按钮 1显示
    val cache_topic_num: String,
    val cache_total_score: String,
    val cache_user_num: String,
    val careful: String,
    val class_id: String,
    val coll_time: String,
    val comment_count: String,
    val ctime: String,
    val current_time: String,
    val date_end: String,
    val date_start: String,
    val desc: String,
    override val down_time: String,
    val exam_time: String,
    val exam_title: String,
    val exam_words: String,
    val explain: String,
    val img: String,
    val img_url: String,
    val into_exam_time: String,
    override val invite_num: String,
    override val invite_url: String,
    val is_coll: String,
    val is_del: String,
    val is_exam: String,
    val is_level: String,
    override val is_pay: String,
    val is_recom: String,
    override val is_unlock: String,
    val list_img: String,
    val nickname: String,
    val open_exam_time: String,
    val pop_prompt: String,
    val praise_title: String,
    override val praise_title_a: String,
    override val praise_title_b: String,
    val score_explain: String,
    override val service_id: String,
    val sheet_cate_id: String,
    val sheet_id: String,
    val sheet_title: String,
    val sheet_type: String,
    val show_type: String,
    val sort: String,
    val submit_time: String,
    val tags_img: String,
    val tags_img_url: String,
    override val unlock_head: String,
    override val unlock_img: String,
    override val unlock_top_img: String,
    override val unlock_invite_num: String,
    override val unlock_share_url: String,
    override val unlock_title: String,
    val unlock_title_head: String,
    override val unlock_type: String,
    val unlock_wx_time: String,
    val user_id: String,
    val utime: String,
    override val wx_num: String
) : UnlockBean {
    override val is_qtt: String = "0"
    override val qtt_service_ids: String? = ""
    override val qtt_url: String? = ""
    // It is settable, but every instance made by copy starts again at an empty string, since it is
    // not a constructor parameter.
    override var qtt_text: String? = ""

    // The following interface properties are fixed; assigned values are ignored.
    override var appId: String
        get() = ""
        set(value) {}

    // Reads app_type afresh on each get, and discards any value assigned here, so assign app_type
    // instead.
    override var appType: String
        get() = app_type
        set(value) {}

    override var tabKey: String
        get() = ""
        set(value) {}

    override var tabType: String?
        get() = ""
        set(value) {}

    override var is_top: String
        get() = "0"
        set(value) {}
}
