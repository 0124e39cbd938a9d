/*
 * Response envelope carrying only a code and message, open for subclassing.
 */
package com.lorlezo.lib_model.bean

open class BaseDto(var code: String, var message: String)
