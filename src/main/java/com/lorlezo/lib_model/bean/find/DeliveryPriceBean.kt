/*
 * Carries a fee as a required, non-null string with no default.
 */
package com.lorlezo.lib_model.bean.find

data class DeliveryPriceBean(
    var fee: String
)
