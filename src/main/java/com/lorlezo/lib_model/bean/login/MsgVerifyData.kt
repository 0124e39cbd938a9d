/*
 * Payload where data and register_status are read-only but code and message can change.
 */
package com.lorlezo.lib_model.bean.login

data class MsgVerifyData(
    val `data`: String,
    val register_status: String,
    var code: String,
    var message: String
)
