/*
 * Carries a subject name inside the BRVAH node tree; name can be changed later, while the
 * childNode reference is set once in the constructor.
 */
package com.lorlezo.module_tiku_online.bean

import com.lorlezo.library.adapter.base.entity.node.BaseNode

/**
 * Leaf-capable tree node; childNode defaults to null, so omitting it gives a node without
 * children.
 */
class SubjectTwoChildBean : BaseNode{

    var name:String
    override val childNode:MutableList<BaseNode>?
    constructor(name:String,childNode:MutableList<BaseNode>? = null){
        this.name = name
        this.childNode = childNode
    }
}
