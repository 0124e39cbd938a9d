/*
 * Holds one shop list entry as an immutable record of text fields, a list of image URL strings and
 * a list of One items.
 */
package com.lorlezo.lib_model.bean.tiku

/**
 * As a data class, its equals, hashCode, copy and toString cover all twenty-five properties. None
 * of them is nullable and none has a default, so every value must be supplied when an instance is
 * built.
 */
data class HealthShopListItem(
        val botton_img_url: String,
        val cate_label_str: String,
        val content_img_url: List<String>,
        val coupon: String,
        val discount_range: String,
        val end_str: String,
        val fee_rule_label: String,
        val goods_desc: String,
        val goods_id : String,
        val goods_name : String,
        val intro: String,
        val is_coupon: String,
        val label_img: String,
        val offline_coupons: String,
        val one_list: List<One>,
        val price_discount_range: String,
        val price_range: String,
        val service_type: String,
        val thumb_url: String,
        val top_ad_str: String,
        val type: String,
        val courseType: String,
        val cate_id: String,
        val is_chapter: String,
        val qtt_service_ids: String
)
