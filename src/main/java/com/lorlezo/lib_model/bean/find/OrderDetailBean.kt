/*
 * Same code and message wrapper as OrderBean, but holding one OrderDetailData.
 */
package com.lorlezo.lib_model.bean.find

data class OrderDetailBean(
    val code: String,
    val `data`: OrderDetailData,
    val message: String
)
