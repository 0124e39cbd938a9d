/*
 * Holds video detail entries, under the name class_list, together with their unlock state, marked
 * Serializable.
 */
package com.lorlezo.lib_model.bean.course

import java.io.Serializable

data class NewCateVodListBean(
    var class_list: MutableList<ItemVideoDetailsBean>,
    var unlock: CateVodUnLock,
):Serializable
