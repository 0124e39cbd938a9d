/*
 * Pairs a GoodsAppraiseNewData payload with code and message; unlike FinderBean, all fields are
 * read-only.
 */
package com.lorlezo.lib_model.bean.find

data class GoodsAppraiseNewBean(
    val code: String,
    val `data`: GoodsAppraiseNewData,
    val message: String
)
