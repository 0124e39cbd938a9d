/*
 * Models one exam as a top-level row of an expandable, multi-type list, with the exam's chapters
 * as its child rows and the open, close and lock fields kept as strings.
 */
package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

data class SheetExamData(val chapte_list: ArrayList<SheetExamChapte>,
                     val ended: String,
                     val ended_time: String,
                     val id: String,
                     val is_lock: String,
                     val name: String,
                     val sheet_id: String,
                     val started: String,
                     val started_time: String): AbstractExpandableItem<SheetExamChapte>(), MultiItemEntity {
    override fun getSubItems(): MutableList<SheetExamChapte> {
        // Hands back the chapter list itself rather than a copy, so changes made through expanding
        // the row act on the bean's own list.
        return chapte_list
    }
    override fun getItemType(): Int {
        // Type 0 and level 0 are fixed, so every exam sits at the top level with one row type.
        return 0
    }
    override fun getLevel(): Int {
        return 0
    }
}
