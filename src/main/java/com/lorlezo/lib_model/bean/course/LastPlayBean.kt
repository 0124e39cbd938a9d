/*
 * Plain data holder for a last-played media record, with its IDs, names and timestamps all kept as
 * strings.
 */
package com.lorlezo.lib_model.bean.course

/**
 * Each property accepts null yet defaults to an empty string, so callers should treat both as
 * absent.
 */
data class LastPlayBean(
    var app_id:String?="",
    var app_type:String?="",
    var broad_id:String?="",
    var cate_id:String?="",
    var cate_title:String?="",
    var category_id:String?="",
    var lesson_id:String?="",
    var media_id:String?="",
    var media_type:String?="",
    var user_id:String?="",
    var ctime:String?="",
    var update_time:String?="",
    var media_name:String?="",
    var is_chapter:String?="",//? 是否有章节列表  0否
    var large_cate_id:String?="",//? 目录id
)
