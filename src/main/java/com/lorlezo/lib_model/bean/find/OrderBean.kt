/*
 * Wraps a list of OrderData together with code and message strings.
 */
package com.lorlezo.lib_model.bean.find

data class OrderBean(
    val code: String,
    val `data`: List<OrderData>,
    val message: String
)
