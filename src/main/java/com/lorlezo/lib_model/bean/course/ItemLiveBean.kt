/*
 * Holds one live course entry as a plain record, with no behaviour beyond what a Kotlin data class
 * generates.
 */
package com.lorlezo.lib_model.bean.course

/**
 * Every field is a non-null String with no default, including the flag and time fields, so all
 * twenty-six must be passed in. The generated equals, hashCode and copy cover all of them.
 */
data class ItemLiveBean(
    var id: String,
    var rooms_id: String,
    var name: String,
    var teacher: String,
    var service_id: String,
    var thumb: String,
    var started: String,
    var ended: String,
    var cate_id: String,
    var user_id: String,
    var img_url: String,
    var share_type: String,
    var share_content: String,
    var is_on_air: String,
    var is_book: String,
    var publishurl: String,
    var is_all_unlock: String,
    var share_url: String,
    var share_desc: String,
    var share_img: String,
    var title: String,
    var wx_num: String,
    var end_time: String,
    var is_warn: String,
    var is_unlock: String,
    var star_time: String
)
