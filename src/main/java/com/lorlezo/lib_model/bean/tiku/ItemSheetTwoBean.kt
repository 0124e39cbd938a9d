/*
 * Models one chapter of a practice record as an expandable list entry whose children are its
 * question details.
 */
package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 用于做题纪录的章节列表
 */
data class ItemSheetTwoBean(
    var chapter_id: String, var chapter_title: String, var question_num: String,
    var no_num: String, var wrong_num: String, var right_num: String,
    var question_list: ArrayList<ItemSheetQuestionDetailsBean>
) : AbstractExpandableItem<ItemSheetQuestionDetailsBean>(), MultiItemEntity {
    /**
     * Returns question_list itself, not a copy.
     */
    override fun getSubItems(): MutableList<ItemSheetQuestionDetailsBean> {
        return question_list
    }

    /**
     * Type and level are fixed at 1 for every instance.
     */
    override fun getItemType(): Int {
        return 1
    }

    override fun getLevel(): Int {
        return 1
    }

}
