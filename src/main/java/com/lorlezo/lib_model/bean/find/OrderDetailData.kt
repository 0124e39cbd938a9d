/*
 * Holds one order's detail as a plain data class, with almost every field a String and the
 * signature kept as a raw Gson JsonObject, so property names must match the incoming keys exactly.
 */
package com.lorlezo.lib_model.bean.find

import com.google.gson.JsonObject

/**
 * Only the last four properties are mutable, and only agreement, is_qtt and qtt_url are nullable.
 */
data class OrderDetailData (
    val address: List<OrderDetailAddress>,
    val coupon: String,
    val ctime: String,
    val delivery_code: String,
    val fee: String,
    val goods_id: String,
    val goods_name: String,
    val goods_price: String,
    val goods_property: String,
    val goods_quantity: String,
    val grounp_rule_str: String,
    val is_address: String,
    val is_evaluate: String,
    val name: String,
    val order_amount: String,
    val orderid: String,
    val pay_down_time: String,
    val pay_status: String,
    val pay_type: String,
    val phone: String,
    val rsa_sign: JsonObject,
    val thumb_img: String,
    val type: String,
    val uid: String,
    val utime: String,
    val valid_time: String,
    val view_title: String,
    val view_type: String,
    val view_url: String,
    val courseType: String,
    var agreement: AgreementBean?,//注册协议
    var coupon_less: String,//优惠券金额
    var is_qtt: String?,//是否是全题通|1是，0否
    var qtt_url: String?//全题通地址
)
