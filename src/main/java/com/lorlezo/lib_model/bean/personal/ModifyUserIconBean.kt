/*
 * Pairs a code and a message with a plain string data value.
 */
package com.lorlezo.lib_model.bean.personal

data class ModifyUserIconBean(

	val code: String,
	val data: String,
	val message: String
)
