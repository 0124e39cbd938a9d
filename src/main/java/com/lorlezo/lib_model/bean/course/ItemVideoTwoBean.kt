/*
 * Describes the second tier of the expandable list: it reports item type 1 and level 1, sits in an
 * ItemVideoThreeBean's lesson_list, and exposes vod_list as its own children.
 */
package com.lorlezo.lib_model.bean.course

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

import java.util.ArrayList

data class ItemVideoTwoBean(var id:String,
                            var name:String,
                            var vod_count:String,
                            var cate_id:String,
                            var category_id:String,
                            var play_type:String,
                            var vod_list:ArrayList<ItemVideoDetailsBean>,
                            var is_check:Int = 0):AbstractExpandableItem<ItemVideoDetailsBean>(),MultiItemEntity {
    override fun getItemType(): Int= 1
    /**
     * Returns vod_list itself rather than a copy, so edits to that list change this row's
     * children.
     */
    override fun getSubItems(): MutableList<ItemVideoDetailsBean> = vod_list

    override fun getLevel(): Int=1
}
