/*
 * Response wrapper like ShopHomeBean, but its data is a list of ShopHomeListData items.
 */
package com.lorlezo.lib_model.bean.find

data class ShopHomeListBean(val code: String, val data: List<ShopHomeListData>, val message: String)
