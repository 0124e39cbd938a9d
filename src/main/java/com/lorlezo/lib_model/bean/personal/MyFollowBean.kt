/*
 * Holds a code, a message, a server time and a non-null MyFollowData list.
 */
package com.lorlezo.lib_model.bean.personal

data class MyFollowBean(
		val code: String,
		val data: List<MyFollowData>,
		val message: String,
		val server_time: String
)
