/*
 * Models one chapter of a question sheet as a tree node for an expandable adapter, with nested
 * chapters in chapter_list and unlock details from UnlockBean. The server-style string counts are
 * turned into Ints by helper methods that give 0 whenever parsing fails. The qtt fields are fixed,
 * and appId and appType are read live from TiKuOnLineHelper.
 */
package com.lorlezo.lib_model.bean.tiku

import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode

data class SheetChapter(var chapter_id: String, var parent_id: String,
                        var sheet_id: String, var title: String,
                        var sort: String, var is_del: String,
                        var ctime: String, var chapter_parent_id: String,
                        var chapter_parent_title: String, var question_num: String,
                        var right_num: String, var wrong_num: String,
                        var chapter_list: List<SheetChapter>,
                        override val unlock_type: String,
                        override val service_id: String,
                        override val unlock_title: String,
                        override val unlock_img: String,
                        override val unlock_top_img: String,
                        override val unlock_head: String,
                        override val unlock_share_url: String,
                        override val invite_url: String,
                        override val invite_num: String,
                        override val praise_title_a: String,
                        override val praise_title_b: String,
                        override val unlock_invite_num: String,
                        override val down_time: String,
                        override val wx_num: String,
                        override val is_pay: String,
                        override var is_top: String,
                        override var tabKey: String,
                        override var tabType: String?,
                        override val is_unlock: String
) : BaseExpandNode(), UnlockBean {
    var level: Int = 0
    var isContinue: Boolean = false

    // Children are only exposed when the backing list is mutable
    @Suppress("UNCHECKED_CAST")
    override val childNode: MutableList<BaseNode>?
        get() {
        // The cast skips element checks, which holds while chapter_list contains only
        // SheetChapter, itself a BaseNode through BaseExpandNode.
        return chapter_list as? MutableList<BaseNode>
    }

    fun getCountInt(): Int {
        var questionNum = 0
        try {
            // Any value toInt rejects, such as "" or "12a", leaves the result at 0 because the
            // exception is swallowed.
            questionNum = question_num.toInt()
        } catch (e: Exception) {
        }
        return questionNum
    }

    fun getAnswerNumInt(): Int {
        var answerNum = 0
        try {
            // Both fields must parse: right "3" with wrong "" throws on the second call, so the
            // result is 0, not 3.
            answerNum = right_num.toInt() + wrong_num.toInt()
        } catch (e: Exception) {
        }
        return answerNum
    }

    /**
     * 获取当前答对题数
     */
    fun getRightCountInt(): Int {
        var rightCount = 0
        try {
            rightCount = right_num.toInt()
        } catch (e: Exception) {
        }
        return rightCount
    }

    /**
     * 获取当前答错题数
     */
    fun getWrongCountInt(): Int {
        var wrongCount = 0
        try {
            wrongCount = wrong_num.toInt()
        } catch (e: Exception) {
        }
        return wrongCount
    }

    // These qtt values are fixed for every chapter, whatever the server sends.
    override val is_qtt: String
        get() = "0"
    override val qtt_service_ids: String?
        get() = ""
    override val qtt_url: String?
        get() = ""
    // Unlike the fields above, qtt_text is stored and can be changed by callers.
    override var qtt_text: String? = ""
    // Each read asks TiKuOnLineHelper for the current id, using "" when it returns null. The
    // setter discards its value, so assignments have no effect.
    override var appId: String
        get() = TiKuOnLineHelper.getCurrentAppId() ?: ""
        set(value) {}
    override var appType: String
        get() = TiKuOnLineHelper.getCurrentAppType() ?: ""
        set(value) {}
}
