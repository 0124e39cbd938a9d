/*
 * Pairs a changeable name with a child list reference fixed at construction; the isExpanded flag
 * it sets comes from BaseExpandNode.
 */
package com.lorlezo.module_tiku_online.bean

import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode

/**
 * Expandable tree node that starts collapsed; a null childNode means it has no children to expand.
 */
class SubjectTwoParentBean(var name:String, override val childNode:MutableList<BaseNode>?):BaseExpandNode(){

    init {
        isExpanded = false
    }
}
