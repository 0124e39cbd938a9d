/*
 * Wraps a shop list response: a code, message and payload.
 */
package com.lorlezo.lib_model.bean.find

data class ShopListBean(
    val code: String,
    val `data`: ShopListData,
    val message: String
)
