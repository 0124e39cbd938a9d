/*
 * Wraps the recommended goods list, held in a mutable property typed as java.util.ArrayList.
 */
package com.lorlezo.lib_model.bean.find

import java.util.ArrayList

data class FindRecommentData(
        var goods_list: ArrayList<FindRecommentGoods>
)
