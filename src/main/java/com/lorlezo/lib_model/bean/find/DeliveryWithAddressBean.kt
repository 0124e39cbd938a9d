/*
 * Bundles a code, a message and a DeliveryWithAddressData value, all three required and read-only.
 */
package com.lorlezo.lib_model.bean.find

data class DeliveryWithAddressBean(
    val code: String,
    val data: DeliveryWithAddressData,
    val message: String
)
