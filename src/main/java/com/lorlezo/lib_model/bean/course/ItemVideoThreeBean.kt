/*
 * Describes a top-level row of an expandable list: getItemType and getLevel both return 0, and
 * getSubItems gives the adapter the lesson_list entries, each an ItemVideoTwoBean one level
 * deeper.
 */
package com.lorlezo.lib_model.bean.course

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

import java.util.ArrayList

data class ItemVideoThreeBean(var id:String,
                              var name:String,
                              var service_id:String,
                              var vod_count:String,
                              var cate_id:String,
                              var is_unlock:String,
                              var play_type:String,
                              var lesson_list: ArrayList<ItemVideoTwoBean>,
                              var is_check:Int = 0):AbstractExpandableItem<ItemVideoTwoBean>(), MultiItemEntity {
    override fun getItemType(): Int =0
    /**
     * Returns the held lesson_list itself, not a copy, so adding to or removing from it changes
     * the children the expanded row shows.
     */
    override fun getSubItems(): MutableList<ItemVideoTwoBean> = lesson_list

    override fun getLevel(): Int = 0
}
