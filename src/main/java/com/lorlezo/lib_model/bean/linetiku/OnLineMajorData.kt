/*
 * One Serializable major record; every field, including the three is_ flags, is a mutable nullable
 * string defaulting to empty.
 */
package com.lorlezo.lib_model.bean.linetiku

import java.io.Serializable

data class OnLineMajorData(
    var major_id: String? = "",
    var major_title: String? = "",
    var is_zhuanke: String? = "",
    var is_benke: String? = "",
    var is_kaoyan: String? = ""
) : Serializable
