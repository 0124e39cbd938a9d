/*
 * Describes one recommended goods item, with prices and discounts kept as range strings;
 * Serializable lets it travel through Java serialization.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

data class Recommend (
    val discount_range: String,
    val goods_id: String,
    val goods_name: String,
    val label_img_url: List<String>,
    val price_discount_range: String,
    val price_range: String,
    val sale: String,
    val thumb_url: String
) : Serializable
