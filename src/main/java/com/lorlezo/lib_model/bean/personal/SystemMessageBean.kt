/*
 * Pairs a list of system messages with code, message and server time strings.
 */
package com.lorlezo.lib_model.bean.personal

import java.util.ArrayList

data class SystemMessageBean(
        val code: String, val data: ArrayList<SystemMessageData>, val message: String,
        val server_time: String
)
