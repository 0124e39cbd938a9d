/*
 * Wraps a CustomerData payload with code, message and server_time, each stored as a String.
 */
package com.lorlezo.lib_model.bean.personal

data class CustomerBean(
    val code: String,
    val data: CustomerData,
    val message: String,
    val server_time: String
)
