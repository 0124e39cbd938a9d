/*
 * Response envelope like ModifyUserPsdBean, but its data field is a nested MsgVerifyData.
 */
package com.lorlezo.lib_model.bean.login

data class MsgVerifyBean(
    val code: String,
    val `data`: MsgVerifyData,
    val message: String,
    val server_time: String
)
