/*
 * Wraps a ranking reply: a code, a message, the server time and one RankData.
 */
package com.lorlezo.lib_model.bean.find

data class RankBean(
        val code: String,
        val data: RankData,
        val message: String,
        val server_time: String)
