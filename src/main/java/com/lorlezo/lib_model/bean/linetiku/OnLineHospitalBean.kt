/*
 * Pairs a nullable list of hospital records with a separate time string.
 */
package com.lorlezo.lib_model.bean.linetiku

data class OnLineHospitalBean(
    val hospital_data: ArrayList<OnLineHospitalData>?,
    val hospital_time: String
)
