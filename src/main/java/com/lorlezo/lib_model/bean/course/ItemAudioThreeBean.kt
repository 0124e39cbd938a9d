/*
 * Top-level row of an expandable list: getSubItems hands the adapter the lesson_list of
 * ItemAudioTwoBean entries as its children, and it reports item type and level 0.
 */
package com.lorlezo.lib_model.bean.course

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

data class ItemAudioThreeBean(
        var id: String,
        var name: String,
        var service_id: String,
        var vod_count: String,
        var lesson_list: ArrayList<ItemAudioTwoBean>,
        var is_check: Int = 0
) : AbstractExpandableItem<ItemAudioTwoBean>(), MultiItemEntity {
    /**
     * Returns the lesson_list reference itself, so adding or removing lessons in either place
     * changes the children shown on expand.
     */
    override fun getSubItems(): MutableList<ItemAudioTwoBean> {
        return lesson_list
    }
    override fun getItemType(): Int {
        return 0
    }
    override fun getLevel(): Int {
        return 0
    }
}
