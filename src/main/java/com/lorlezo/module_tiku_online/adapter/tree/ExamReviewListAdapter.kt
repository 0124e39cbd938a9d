/*
 * Builds a tree list of review rows: each RandomReviewBean node is typed 1 and drawn by one shared
 * ExamReviewListAdapterProvider. The click listener and the tab values are passed on to that
 * provider, which reads them when it binds rows.
 */
package com.lorlezo.module_tiku_online.adapter.tree

import com.lorlezo.lib_model.bean.linetiku.RandomReviewBean
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.module_tiku_online.adapter.tree.provider.ExamReviewListAdapterProvider

class ExamReviewListAdapter(nodeList: MutableList<BaseNode>?) : BaseNodeAdapter(nodeList) {
    companion object {
        var EXPAND_COLLAPSE_PAYLOAD = 110
    }

    private var tabKey = ""
    private var tabType = ""

    /**
     * Declared before the init block, so it already exists when init registers it.
     */
    var provider: ExamReviewListAdapterProvider?=ExamReviewListAdapterProvider()

    fun setListener(listener: OnUnlockItemClickListener){
        provider?.listener=listener
    }

    init {
        //一级列表-考点Provider
        addNodeProvider(provider!!)
    }

    /**
     * Type 1 matches the provider's itemViewType; a node of any other class gets -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val item = data[position]
        return when (item) {
            is RandomReviewBean -> 1
            else ->  -1
        }
    }

    fun setTabKey(tabKey: String,tabType:String) {
        this.tabKey = tabKey
        this.tabType = tabType
        provider?.setTabKey(tabKey)
        provider?.setTabType(tabType)
    }

}
