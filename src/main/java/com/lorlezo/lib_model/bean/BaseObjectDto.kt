/*
 * Open response envelope carrying a single payload of type T in data.
 */
package com.lorlezo.lib_model.bean

open class BaseObjectDto<T>(var code: String, var data: T, var message: String, var server_time: String)
