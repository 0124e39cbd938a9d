/*
 * Bundles an untyped JSON class list with its unlock data, serializable together.
 */
package com.lorlezo.lib_model.bean.course

import com.google.gson.JsonArray
import java.io.Serializable

data class CateVodListBean(
        var class_list: JsonArray,
        var unlock: CateVodUnLock
) : Serializable
