/*
 * Carries one goods entry's ID, name, price and discount ranges, sale figure and thumbnail URL as
 * strings; both label lists accept elements of any type.
 */
package com.lorlezo.lib_model.bean.find

data class TrainingclassData(
    val app_type: String,
    val discount_range: String,
    val goods_id: String,
    val goods_name: String,
    val label_img_url: List<Any>,
    val label_set: List<Any>,
    val price_discount_range: String,
    val price_range: String,
    val sale: String,
    val thumb_url: String
)
