/*
 * Response envelope whose code, data, message and server time are all plain strings.
 */
package com.lorlezo.lib_model.bean.login

data class ModifyUserPsdBean(
    val code: String,
    val `data`: String,
    val message: String,
    val server_time: String
)
