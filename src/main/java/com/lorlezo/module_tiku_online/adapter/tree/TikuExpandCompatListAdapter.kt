/*
 * Shows chapter nodes as an expandable tree: each OnLineChapterBean is typed 1 and drawn by one
 * TikuExpandCompatListAdapterProvider, which also receives the click listener. Each time a new
 * list is set, the group at the provider's expendPosition is opened again without animation, so an
 * open chapter stays open across a reload.
 */
package com.lorlezo.module_tiku_online.adapter.tree

import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.module_tiku_online.adapter.tree.provider.TikuExpandCompatListAdapterProvider

class TikuExpandCompatListAdapter(nodeList: MutableList<BaseNode>?) : BaseNodeAdapter(nodeList) {
    companion object {
        var EXPAND_COLLAPSE_PAYLOAD = 110
    }

    var provider: TikuExpandCompatListAdapterProvider? = TikuExpandCompatListAdapterProvider()

    fun setListener(listener: OnUnlockItemClickListener){
        provider?.listener=listener
    }

    init {
        addNodeProvider(provider!!)
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val item = data[position]
        return when (item) {
            is OnLineChapterBean -> 1
            else ->  -1
        }
    }

    /**
     * -1 in expendPosition means there is nothing to reopen; any exception from expand is printed
     * and dropped, so replacing the list still completes.
     */
    override fun setList(list: Collection<BaseNode>?) {
        super.setList(list)
        provider?.let {
            if (it.expendPosition != -1) {
                try {
                    expand(it.expendPosition, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
