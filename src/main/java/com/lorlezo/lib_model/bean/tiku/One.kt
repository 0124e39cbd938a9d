/*
 * Holds fifteen string fields in a data class; only count and count_alert may be null, and
 * count_alert defaults to an empty string when omitted.
 */
package com.lorlezo.lib_model.bean.tiku

data class One(
    val count: String?,
    val count_alert: String? = "",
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
    val valid_date: String,
    val valid_time: String,
    val weight: String
)
