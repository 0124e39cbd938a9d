/*
 * Tree-list adapter that registers one provider for SheetChapter rows and passes the listener and
 * unlock value on to it; the provider reads both when it binds or handles a click, so rows already
 * bound keep their look until they are rebound.
 */
package com.lorlezo.module_tiku.adapter.tree

import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode

class TikuSheetExpandCompatListAdapter(data: MutableList<BaseNode>?) :
    BaseNodeAdapter(data) {

    companion object {
        var EXPAND_COLLAPSE_PAYLOAD = 110
            private set
    }

    var provider: TikuSheetExpandCompatListAdapterProvider? = TikuSheetExpandCompatListAdapterProvider()

    init {
        addNodeProvider(provider!!)
    }

    fun setListener(listener: OnUnlockItemClickListener){
        provider?.listener = listener
    }

    fun setUnlock(unlock: String?){
        provider?.unlock = unlock
    }

    /**
     * Type 1 matches the provider's itemViewType, so only SheetChapter nodes are bound by it; any
     * other node gets -1, which no provider here registers.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when (data[position]) {
            is SheetChapter -> 1
            else -> -1
        }
    }
}
