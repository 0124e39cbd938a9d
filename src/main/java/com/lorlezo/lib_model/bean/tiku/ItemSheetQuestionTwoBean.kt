/*
 * Top-level expandable row like ItemSheetQuestionThreeBean, except its children are the
 * ItemSheetQuestionDetailsBean entries held in question_list. The counts stay strings, so any
 * arithmetic needs parsing first.
 */
package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

data class ItemSheetQuestionTwoBean(var chapter_parent_id: String,
                                    var chapter_parent_title: String,
                                    var question_num: String,
                                    var no_num: String,
                                    var wrong_num: String,
                                    var right_num: String,
                                    var question_list: ArrayList<ItemSheetQuestionDetailsBean>
) : AbstractExpandableItem<ItemSheetQuestionDetailsBean>(), MultiItemEntity {
    /**
     * Level is fixed at 0, so this row sits at the outermost level.
     */
    override fun getLevel(): Int {
        return 0
    }

    /**
     * Item type is fixed at 0 for every instance.
     */
    override fun getItemType(): Int {
        return 0
    }

    /**
     * Hands back question_list itself rather than a copy, so edits to it change the children.
     */
    override fun getSubItems(): MutableList<ItemSheetQuestionDetailsBean> {
       return question_list
    }

}
