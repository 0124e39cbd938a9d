/*
 * Second-level row that sits under an ItemAudioThreeBean: its vod_list of ItemAudioDetailsBean
 * entries are the children it exposes through getSubItems.
 */
package com.lorlezo.lib_model.bean.course

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

data class ItemAudioTwoBean(
        var id: String,
        var name: String,
        var cate_id: String,
        var category_id: String,
        var vod_count: String,
        var vod_list: ArrayList<ItemAudioDetailsBean>,
        var is_check: Int = 0
) : AbstractExpandableItem<ItemAudioDetailsBean>(), MultiItemEntity {
    override fun getSubItems(): MutableList<ItemAudioDetailsBean> {
        return vod_list
    }
    /**
     * Type 1 and level 1 set these rows apart from ItemAudioThreeBean rows, which return 0 for
     * both.
     */
    override fun getItemType(): Int {
        return 1
    }
    override fun getLevel(): Int {
        return 1
    }
}
