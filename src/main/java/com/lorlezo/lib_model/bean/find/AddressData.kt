/*
 * Holds one address record and implements java.io.Serializable, so it can be written through Java
 * serialization.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/**
 * Every field is a required String except buy_num, which defaults to 1, and remarks, which
 * defaults to null.
 */
data class AddressData(
        var addr_city: String, var addr_code: String,
        var addr_detail: String, var addr_id: String,
        var addr_mobile: String,
        var addr_name: String,
        var addr_province: String,
        var addr_region: String,
        var city_id: String,
        var ctime: String,
        var is_default: String,
        var province_id: String,
        var region_id: String,
        var buy_num: Int = 1,
        var remarks: String? = null) : Serializable
