/*
 * Models a chapter in an online question bank as an expandable tree node that also carries unlock
 * data. Nested chapters in list become the node's children, so an expandable adapter can show the
 * chapter tree. The init block turns the string counters into integers once, at construction, and
 * later reads use those integer copies. Unlock fields come from stored values, while appId and
 * appType are read from TiKuOnLineHelper on every access.
 */
package com.lorlezo.lib_model.bean.online

import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode

class OnLineChapterBean : BaseExpandNode(), UnlockBean {

    override var childNode: MutableList<BaseNode>? = null

    override var is_top: String = "0"

    override val is_qtt: String = "0"
    val chapter_id: String? = null
    val count: String? = null
    val ctime: String? = null
    val is_del: String? = null
    val list: List<OnLineChapterBean>? = null
    val number: String? = null
    val parent_id: String? = null
    val right_count: String? = null
    val sort: String? = null
    var title: String? = null
    val wrong_count: String? = null
    var total_title: String = ""
    var countInt = 0
    var rightCountInt = 0
    var wrongCountInt = 0
    var answerNumInt = 0
    var level = 0
    var wrong_type = "default"
    var isContinue: Boolean = false
    var tab_type = "4"
    val unlock_time: String? = null
    override val unlock_img: String = ""
    override val unlock_top_img: String = ""
    val unlock_wx: String? = null
    override val unlock_invite_num: String = ""
    override val unlock_share_url: String = ""
    override var is_unlock: String = ""

    override val service_id: String = ""
    override val praise_title_a: String = ""
    override val praise_title_b: String = ""
    override val unlock_type: String = ""
    override val unlock_title: String = ""
    override val unlock_head: String = ""
    override val qtt_service_ids: String? = ""
    override val qtt_url: String? = ""
    override var qtt_text: String? = ""
    override var tabKey: String = ""
    override var tabType: String? = ""
    override val invite_url: String = ""

    init {
        // Null or empty counters give 0; any other text goes through Integer.parseInt, which
        // throws NumberFormatException for non-numeric input.
        countInt = if (count.isNullOrEmpty()) {
            0
        } else {
            Integer.parseInt(count)
        }
        rightCountInt = if (right_count.isNullOrEmpty()) {
            0
        } else {
            Integer.parseInt(right_count)
        }
        wrongCountInt = if (wrong_count.isNullOrEmpty()) {
            0
        } else {
            Integer.parseInt(wrong_count)
        }
        // The answered total is right plus wrong, so right_count "3" and wrong_count "2" give
        // answerNumInt 5; count plays no part in it.
        answerNumInt = rightCountInt + wrongCountInt
        // Each chapter starts collapsed.
        isExpanded = false
        // Only a mutable list is used as the child nodes
        childNode = list as? MutableList<BaseNode>
    }

    /**
     * A null unlock_time or unlock_wx is reported as an empty string.
     */
    override val down_time: String
        get() {
        return unlock_time ?: ""
    }

    override val wx_num: String
        get() {
        return unlock_wx ?: ""
    }

    override val invite_num: String
        get() {
        return unlock_invite_num
    }

    override var appId: String
        get() {
        return TiKuOnLineHelper.getCurrentAppId() ?: ""
    }
        set(value) {
        // The app id always comes from TiKuOnLineHelper
    }

    override var appType: String
        get() {
        return TiKuOnLineHelper.getCurrentAppType() ?: ""
    }
        set(value) {
        // The app type always comes from TiKuOnLineHelper
    }

    /**
     * Always empty, whatever the other fields hold.
     */
    override val is_pay: String
        get() {
        return ""
    }
}
