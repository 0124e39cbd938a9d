/*
 * Wraps a ShopAlreadyButData payload together with a String code and message.
 */
package com.lorlezo.lib_model.bean.find

data class ShopAlreadyButBean(val code: String, val data: ShopAlreadyButData, val message: String)
