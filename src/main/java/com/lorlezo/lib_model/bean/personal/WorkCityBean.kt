/*
 * Response envelope holding a list of WorkCityData with code, message and time strings.
 */
package com.lorlezo.lib_model.bean.personal

import java.util.ArrayList

data class WorkCityBean(
    val code: String,
    val data: ArrayList<WorkCityData>,
    val message: String,
    val time: String
)
