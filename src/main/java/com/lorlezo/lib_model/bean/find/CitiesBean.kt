/*
 * Wraps a Province list with code, message and time strings, all mutable vars.
 */
package com.lorlezo.lib_model.bean.find

data class CitiesBean(
    var code: String,
    var data: List<Province>,
    var message: String,
    var time: String)
