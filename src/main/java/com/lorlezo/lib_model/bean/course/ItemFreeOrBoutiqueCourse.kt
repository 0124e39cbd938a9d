/*
 * Holds one course entry as a mutable record whose fields are nullable strings or string lists,
 * each defaulting to empty. It also reports a view type, so a multi-type list adapter can pick a
 * layout for each item.
 */
package com.lorlezo.lib_model.bean.course

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Every property has a default, so an instance can be built with no arguments and filled in field
 * by field.
 */
data class ItemFreeOrBoutiqueCourse(
        var goods_id: String? = "",
        var goods_name: String? = "",
        var sale: String? = "",
        var price_range: String? = "",
        var price_discount_range: String? = "",
        var discount_range: String? = "",
        var media_id: String? = "",
        var cate_title: String? = "",
        var is_chapter: String? = "",
        var app_type: String? = "",
        var app_id: String? = "",
        var service_id: String? = "",
        var is_pay: String? = "",
        var is_unlock: String? = "",
        var tags_str: String? = "",
        var teacher_img: MutableList<String>? = mutableListOf(),
        var free_num: String? = "",
        var live_is_make: String? = "",
        var rooms_id: String? = "",
        var is_on_air: String? = "",
        var live_star_time: String? = "",
        var live_end_time: String? = "",
        var class_hour: String? = "",
        var hour_num_count: String? = "",
        var unlock_type: String? = "",
        var praise_title_a: String? = "",
        var praise_title_b: String? = "",
        var unlock_img: String? = "",
        var teacher: MutableList<String>? = mutableListOf(),
        var cate_id: String? = "",
        var category_id: String? = "",
        var lesson_id: String? = "",
        var chat_id: String? = "",
        var class_type: String? = "",
        var is_see: String? = ""
) : MultiItemEntity {
    override fun getItemType(): Int {
        // Uses exact string equality, so "3" gives type 1, while "2", "03", an empty string or
        // null all give 0.
        return if (class_type == "3") 1 else 0
    }
}
