/*
 * Holds two lists of service entries, split into after-sale and pre-sale.
 */
package com.lorlezo.lib_model.bean.personal

data class CustomInfoBean(
        val afterSaleList: List<CustomInfoItemBean>,
        val preSaleList: List<CustomInfoItemBean>
)
