/*
 * Pairs a code and message with one HealthShopListData payload, without a server_time field.
 */
package com.lorlezo.lib_model.bean.tiku

data class HealthShopListBean(
    val code: String,
    val `data`: HealthShopListData,
    val message: String
)
