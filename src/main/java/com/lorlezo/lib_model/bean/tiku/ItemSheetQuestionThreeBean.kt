/*
 * Top-level row for an expandable multi-type list, carrying question counts as strings and
 * exposing chapter_list as its children through AbstractExpandableItem.
 */
package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

data class ItemSheetQuestionThreeBean(
    var chapter_parent_id: String,
    var chapter_parent_title: String,
    var question_num: String,
    var no_num: String,
    var wrong_num: String,
    var right_num: String,
    var chapter_list: ArrayList<ItemSheetTwoBean>
) : AbstractExpandableItem<ItemSheetTwoBean>(), MultiItemEntity {
    /**
     * Every instance reports level 0 and item type 0.
     */
    override fun getLevel(): Int {
        return 0
    }

    override fun getItemType(): Int {
        return 0
    }


    /**
     * Returns the chapter_list field itself, so changes to that list change the children.
     */
    override fun getSubItems(): MutableList<ItemSheetTwoBean> {
       return chapter_list
    }

}
