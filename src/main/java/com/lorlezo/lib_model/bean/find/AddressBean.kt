/*
 * Pairs a code and a message with a mutable list of AddressData.
 */
package com.lorlezo.lib_model.bean.find

data class AddressBean(
    var code: String,
    var `data`: List<AddressData>,
    var message: String
)
