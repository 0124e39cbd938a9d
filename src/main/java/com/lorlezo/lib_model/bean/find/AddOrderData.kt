/*
 * Holds one order record as a Kotlin data class, keeping amounts, flags and times as strings, the
 * line items as a GoodsInfo list and the signature as an untyped Gson JsonObject.
 */
package com.lorlezo.lib_model.bean.find

import com.google.gson.JsonObject

/**
 * Only agreement is var and nullable, so it can be set or cleared after construction, while the
 * generated equals, hashCode and copy still include it alongside every other property.
 */
data class AddOrderData(
    val addr_id: String,
    val addr_info: String,
    val app_id: String,
    val code_discount: String,
    val code_user_id: String,
    val coupon: String,
    val ctime: String,
    val discount: String,
    val fee: String,
    val from_device: String,
    val goods_desc: String,
    val goods_id: String,
    val goods_info: List<GoodsInfo>,
    val goods_name: String,
    val goods_quantity: String,
    val is_charge: String,
    val is_date_add: String,
    val is_test_order: String,
    val notify_url: String,
    val offline_coupons: String,
    val order_amount: String,
    val orderid: String,
    val pay_status: String,
    val pay_type: String,
    val rebate_mony: String,
    val rsa_sign: JsonObject,
    val service_type: String,
    val type: String,
    val uid: String,
    val user_code: String,
    val username: String,
    val valid_date: String,
    val valid_time: String,
    val courseType: String,
    var agreement: AgreementBean?
)
