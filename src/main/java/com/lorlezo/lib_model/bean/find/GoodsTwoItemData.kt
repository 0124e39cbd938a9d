/*
 * Middle tree level, whose three_list holds GoodsOneItemData leaves.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

data class GoodsTwoItemData(
        val id: String,
        val name: String,
        val three_list: List<GoodsOneItemData>
):Serializable{}
