/*
 * One Serializable hospital record; every field is a nullable string that defaults to empty.
 */
package com.lorlezo.lib_model.bean.linetiku

import java.io.Serializable

data class OnLineHospitalData(
    val city_id: String? = "",
    val city_name: String? = "",
    val ctime: String? = "",
    val hospital_id: String? = "",
    val province_id: String? = "",
    val province_name: String? = "",
    val title: String? = ""
) : Serializable
