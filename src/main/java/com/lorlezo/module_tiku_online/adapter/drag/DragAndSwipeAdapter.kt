/*
 * Shows each String in Android's built-in simple_list_item_1 row; implementing DraggableModule is
 * what makes BaseQuickAdapter provide the drag and swipe module.
 */
package com.lorlezo.module_tiku_online.adapter.drag

import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.module.DraggableModule
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder

/**
 * A list of text rows that can be dragged to reorder and swiped away (BRVAH's DraggableModule).
 * TiKuHomeItemOnlineFragment declares a field of this type.
 */
class DragAndSwipeAdapter(data: MutableList<String>? = null) :
    BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, data), DraggableModule {
    override fun convert(holder: BaseViewHolder, item: String) {
        // text1 is the TextView inside simple_list_item_1.
        holder.setText(android.R.id.text1, item)
    }
}
