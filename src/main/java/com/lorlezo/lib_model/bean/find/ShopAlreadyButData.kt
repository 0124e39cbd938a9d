/*
 * Pairs a goods message with its is_buy flag, both plain strings.
 */
package com.lorlezo.lib_model.bean.find

data class ShopAlreadyButData(val goods_message: String, val is_buy: String)
