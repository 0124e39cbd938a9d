/*
 * Top tree level, whose two_list nests GoodsTwoItemData entries.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

data class GoodsThreeItemData(
        val id: String,
        val name: String,
        val two_list: List<GoodsTwoItemData>
):Serializable{}
