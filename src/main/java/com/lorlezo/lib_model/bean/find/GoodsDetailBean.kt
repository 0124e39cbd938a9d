/*
 * Holds a goods-detail response: a code and message string alongside a GoodsDetailData payload.
 */
package com.lorlezo.lib_model.bean.find

data class GoodsDetailBean(
        val code: String,
        val data: GoodsDetailData,
        val message: String
)
