/*
 * Pairs an untyped JSON array of entries with one category's settings.
 */
package com.lorlezo.lib_model.bean.course

import com.google.gson.JsonArray
import java.io.Serializable

data class CateMp3ListBean(
        var list: JsonArray,
        var cate_info: CateMp3Info
) : Serializable
