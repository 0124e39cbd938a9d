/*
 * Holds one recommended goods entry as mutable strings, plus two mutable string lists; being a
 * data class, it gets value equality and copy.
 */
package com.lorlezo.lib_model.bean.find

data class FindRecommentGoods(
    var app_type: String,
    var discount_range: String,
    var goods_id: String,
    var goods_name: String,
    var label_img_url: MutableList<String>,
    var label_set: MutableList<String>,
    var media_id: String,
    var price_discount_range: String,
    var price_range: String,
    var sale: String,
    var thumb_url: String,
    var is_chapter: String,
    var free_num: String
)
