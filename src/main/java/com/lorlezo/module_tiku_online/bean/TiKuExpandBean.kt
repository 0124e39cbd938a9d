/*
 * Expandable list node with a title, right, answered and total counters, a level, a tag and unlock
 * data, and child nodes in childNode.
 */
package com.lorlezo.module_tiku_online.bean

import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode

class TiKuExpandBean : BaseExpandNode() {
    override var childNode: MutableList<BaseNode>? = null
    var title: String = ""
    var rightNum = 0
    var answerNum = 0
    var totalNum = 0
    var tag:Any? = null
    var isContinue = false
    var level = 0
    var unlockBean: UnlockBean? = null

    set(value) {
        field = value
    }

    /**
     * Each node starts collapsed with an empty title.
     */
    init {
        isExpanded = false
        title = ""
    }
}
