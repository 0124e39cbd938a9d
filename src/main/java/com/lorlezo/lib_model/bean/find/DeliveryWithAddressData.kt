/*
 * Holds a shipping fee template: the first weight in kilograms, the price for that weight, and the
 * surcharge per extra kilogram, all kept as strings.
 */
package com.lorlezo.lib_model.bean.find

data class DeliveryWithAddressData(
    /**
     * 超出首重每千克加收费用
     */
    val additional_price: String,
    /**
     * 首重(单位/KG)
     */
    val first_weight: String,
    /**
     * 首重后金额(本地模板使用)
     */
    val price: String
)
