/*
 * Response wrapper: a code and a message as strings around one ShopHomeData.
 */
package com.lorlezo.lib_model.bean.find

data class ShopHomeBean(val code: String, val data: ShopHomeData, val message: String)
