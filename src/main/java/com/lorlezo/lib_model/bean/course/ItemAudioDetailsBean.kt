/*
 * Holds the fields of one audio item and implements the adapter library's MultiItemEntity, so a
 * multi-type list can choose this item's layout from its fixed item type.
 */
package com.lorlezo.lib_model.bean.course

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * All properties are mutable and default to empty strings, except is_coll ("0") and the two Int
 * fields (0). Counts and durations are kept as strings.
 */
data class ItemAudioDetailsBean(
        var id: String = "",
        var app_type: String = "",
        var app_id: String = "",
        var user_id: String = "",
        var mp3_id: String = "",
        var title: String = "",
        var vod_high_url: String = "",
        var category_id: String = "",
        var lesson_id: String = "",
        var cate_id: String = "",
        var play_num: String = "",
        var duration: String = "",
        var download_url: String = "",
        var share_img_url: String = "",
        var thumb: String = "",
        var is_allow_unlock: String = "",
        var teacher: String = "",
        var cate_name: String = "",
        var is_chapter: String = "",
        var category_name: String = "",
        var lesson_name: String = "",
        var is_coll: String = "0",
        var vod_cate_id: String = "",
        var covermap_url: String = "",
        var speedOfProgress: Int = 0,
        var is_check: Int = 0) : MultiItemEntity {
    /**
     * Every instance reports type 2, so a multi-type adapter shows them all with the layout
     * registered under 2.
     */
    override fun getItemType(): Int = 2
}
