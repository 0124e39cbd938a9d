/*
 * Holds one goods entry's text fields, label image URLs and course details, with prices, sales and
 * counts all kept as strings.
 */
package com.lorlezo.lib_model.bean.find

data class GoodsItemData(
        val discount_range: String,
        val goods_id: String,
        val goods_name: String,
        val goods_desc:String,
        val label_img_url: List<String>,
        val price_discount_range: String,
        val price_range: String,
        val sale: String,
        val thumb_url: String,
        var courseType:String,
        var cate_id:String,
        var media_id:String,
        var is_chapter:String,
        var type:String,
        var course_catalogue:String,
        var hour_num_count:String
) {
    /**
     * Because it is declared in the class body, equals, hashCode, toString and copy ignore it, and
     * it starts as an empty string rather than null.
     */
    var qtt_service_ids: String? = ""
}
