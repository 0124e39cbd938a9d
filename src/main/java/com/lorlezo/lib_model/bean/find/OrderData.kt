/*
 * Holds one order record as a serializable data class, where every field except rsa_sign is a
 * string and rsa_sign keeps its data as a Gson JsonObject.
 */
package com.lorlezo.lib_model.bean.find

import com.google.gson.JsonObject

import java.io.Serializable

/**
 * Only goods_price, courseType, is_qtt and qtt_url are var, so those four can be reassigned after
 * construction; is_qtt and qtt_url are the only fields that may be null.
 */
data class OrderData(
    val addr_info: String,
    val delivery_code: String,
    val delivery_type: String,
    val evaluate_str: String,
    val fee: String,
    val goods_desc: String,
    val goods_id: String,
    val goods_name: String,
    val goods_quantity: String,
    val img_url: String,
    val is_date_add: String,
    val is_evaluate: String,
    val order_amount: String,
    val orderid: String,
    val pay_status: String,//支付状态
    val pay_type: String,
    val send_status: String,
    val start_date: String,
    val utime_str: String,
    val valid_time: String,
    val view_title: String,
    val view_type: String,
    val view_url: String,
    val ctime: String,//创建时间
    val rsa_sign: JsonObject,
    val pay_down_time: String,//支付时间限制
    val goods_property: String,//	商品属性
    var goods_price: String,//	商品价格
    var courseType: String,
    var is_qtt: String?,
    var qtt_url: String?
) : Serializable {

}
