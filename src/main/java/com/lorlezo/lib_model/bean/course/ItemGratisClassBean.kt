/*
 * Holds one record's values as mutable nullable strings with no logic of its own, so callers read
 * and write the properties directly.
 */
package com.lorlezo.lib_model.bean.course

/**
 * Every parameter defaults to an empty string, which also gives a no-argument constructor. Any
 * property can still be set to null later, so readers must handle both null and empty. Flags,
 * counts and times stay unparsed strings. equals, hashCode and copy cover all thirty-two
 * properties.
 */
data class ItemGratisClassBean(
        var app_type: String?="",
        var app_id: String?="",
        var free_num: String?="",
        var id: String?="",
        var img_url: String?="",
        var is_chapter: String?="",
        var is_course: String?="",
        var service_id: String?="",
        var teacher: String?="",
        var end_time: String?="",
        var is_expire: String?="",
        var is_top: String?="",
        var title: String?="",
        var is_pay: String?="",
        var type: String?="",
        var sort: String?="",
        var top_time: String?="",
        var class_hour_make: String?="",
        var class_hour: String?="",
        var hour: String?="",
        var cate_id: String?="",
        var category_id: String?="",
        var lesson_id: String?="",
        var rooms_id: String?="",
        var is_on_air: String?="",
        var started: String?="",
        var ended: String?="",
        var live_star_time: String?="",
        var live_end_time: String?="",
        var live_is_make: String?="",
        var chat_id: String?="",
        var is_red_dot: String?="",
)
