/*
 * Shows a two-level tree by registering one child and one parent provider, with
 * SubjectTwoParentBean nodes typed 0 and SubjectTwoChildBean nodes typed 1.
 */
package com.lorlezo.module_tiku_online.adapter.tree

import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.module_tiku_online.adapter.tree.provider.TikuSubjectTwoListAdapterChildProvider
import com.lorlezo.module_tiku_online.adapter.tree.provider.TikuSubjectTwoListAdapterParentProvider
import com.lorlezo.module_tiku_online.bean.SubjectTwoParentBean
import com.lorlezo.module_tiku_online.bean.SubjectTwoChildBean

class TikuSubjectTwoListAdapter(nodeList: MutableList<BaseNode>?) : BaseNodeAdapter(nodeList) {
    init {
        addNodeProvider(TikuSubjectTwoListAdapterChildProvider())
        addNodeProvider(TikuSubjectTwoListAdapterParentProvider())
    }

    /**
     * Only the node's class decides the type, not its depth in the tree; a node of any other class
     * gets -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val item = data[position]
        return when (item) {
             is SubjectTwoParentBean -> 0
             is SubjectTwoChildBean -> 1
            else ->  -1
        }
    }
}
