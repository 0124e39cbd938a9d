/*
 * Read-only strings for an order's phone, name, address and num.
 */
package com.lorlezo.lib_model.bean.find

data class OrderDetailAddress(
    val phone: String,
    val name: String,
    val address: String,
    val num: String
)
