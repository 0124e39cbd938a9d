/*
 * A mutable, Serializable pair of a nullable major list and a time string.
 */
package com.lorlezo.lib_model.bean.linetiku

import java.io.Serializable

data class OnLineMajorBean(
    var major_data: ArrayList<OnLineMajorData>?,
    var major_time: String
) : Serializable
