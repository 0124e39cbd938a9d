/*
 * Wraps one UserRankData payload together with code, message and server_time strings.
 */
package com.lorlezo.lib_model.bean.find

data class UserRankBean(
    val code: String,
    val data: UserRankData,
    val message: String,
    val server_time: String
)
