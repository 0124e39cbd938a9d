/*
 * Pairs a category's unlock state with its class list and video detail list, marked Serializable.
 */
package com.lorlezo.lib_model.bean.course

import java.io.Serializable

data class NewCateChildListBean(
    var unlock: CateVodUnLock,
    var class_list: MutableList<ItemVideoTwoBean>,
    var vod_list: MutableList<ItemVideoDetailsBean>,
):Serializable
