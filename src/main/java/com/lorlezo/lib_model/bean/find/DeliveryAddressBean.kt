/*
 * Pairs an address id with a quantity; both are nullable strings defaulting to empty.
 */
package com.lorlezo.lib_model.bean.find

data class DeliveryAddressBean(
    var addr_id: String? = "",
    var quantity: String? = ""
)
