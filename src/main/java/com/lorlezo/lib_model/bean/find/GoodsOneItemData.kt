/*
 * Holds one leaf entry of the goods tree: counts, prices, discounts and property values as
 * strings, plus optional image and coupon fields left mutable.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/**
 * Only count_alert, alert_img_url and micro_des have defaults, so callers must pass every other
 * field.
 */
data class GoodsOneItemData (
        val count: String,
        val count_alert: String?="",
        val discount: String,
        val is_address: String,
        val is_all: String,
        val is_count: String,
        val is_delivery_price: String,
        val price: String,
        val price_discount: String,
        val property_id: String,
        val property_name: String,
        val type: String,
        val weight: String,
        val valid_time: String,
        val valid_date: String,
        var img: String?,
        var bg_img: String?,
        var label_img: String?,
        var coupon_tpl_id: String?,
        var coupon_title: String?,
        var coupon_full: String?,
        var coupon_less: String?,
        val alert_img_url: String = "",
        val micro_des: List<String>? = null
):Serializable{}
