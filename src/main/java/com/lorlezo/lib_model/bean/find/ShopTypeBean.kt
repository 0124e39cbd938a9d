/*
 * Describes one app type; each instance gets its own empty app_types list by default.
 */
package com.lorlezo.lib_model.bean.find

data class ShopTypeBean(
    var app_type: String,
    var app_name: String,
    var app_id: String,
    var app_types: MutableList<String> = ArrayList(),
    val type: String
)
