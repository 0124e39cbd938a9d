/*
 * Has the same three string fields as WorkCityChildData, but implements java.io.Serializable.
 */
package com.lorlezo.lib_model.bean.personal

import java.io.Serializable

data class WorkDepartmentChildData(
        val id: String,
        val name: String,
        val parentid: String
) : Serializable
