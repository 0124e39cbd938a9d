/*
 * Immutable response holding a code, message, server time and nested registration data.
 */
package com.lorlezo.lib_model.bean.login

data class RegisterResponseBean(
    val code: String,
    val data: RegisterResponseData,
    val message: String,
    val server_time: String
)
