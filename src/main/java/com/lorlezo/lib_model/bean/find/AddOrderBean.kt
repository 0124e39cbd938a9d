/*
 * Pairs a code and a message with one AddOrderData payload.
 */
package com.lorlezo.lib_model.bean.find

data class AddOrderBean(
    val code: String,
    val `data`: AddOrderData,
    val message: String
)
