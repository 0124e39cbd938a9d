/*
 * Holds three immutable, non-null strings (id, name, parentid); WorkCityData keeps these in its
 * child list.
 */
package com.lorlezo.lib_model.bean.personal

data class WorkCityChildData(
        val id: String,
        val name: String,
        val parentid: String
)
