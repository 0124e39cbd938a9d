/*
 * Holds id, name and parentid strings plus a mutable ArrayList of WorkCityChildData entries.
 */
package com.lorlezo.lib_model.bean.personal

data class WorkCityData(
        val child: ArrayList<WorkCityChildData>,
        val id: String,
        val name: String,
        val parentid: String
)
