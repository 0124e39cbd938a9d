/*
 * Holds a shop page's category list alongside its goods list.
 */
package com.lorlezo.lib_model.bean.find

data class ShopListData(
    val category_list: List<Category>,
    val goods_list: List<GoodsItemData>
)
