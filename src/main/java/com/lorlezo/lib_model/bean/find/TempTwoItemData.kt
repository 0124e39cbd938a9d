/*
 * Groups an identified, named entry with a mutable list of GoodsOneItemData.
 */
package com.lorlezo.lib_model.bean.find

data class TempTwoItemData(
        var id: String,
        var name: String,
        var two_list: MutableList<GoodsOneItemData>
)
