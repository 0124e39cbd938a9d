/*
 * Holds one chapter's review counts as an expandable tree node; childNode returns childNodeList,
 * so the node reports null children until that list is assigned.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode

class RandomReviewBean : BaseExpandNode() {
    var childNodeList: MutableList<BaseNode>? = null
    var chapter_id:String?=null
    var score: Float = 0.0f
    var number: Int = 0
    var right_num: Int = 0
    var level :Int =0
    var title:String?=null
    override val childNode: MutableList<BaseNode>?
        get() {
        return childNodeList
    }
    var questionList: MutableList<OnlineQuestionBean>? = null
    /**
     * Each new node starts collapsed.
     */
    init {
        isExpanded = false
    }
    var chapter_parent_id = ""
}
