/*
 * Holds id, name, parentid and an ArrayList of WorkDepartmentChildData; only those children are
 * Serializable, not this class.
 */
package com.lorlezo.lib_model.bean.personal

data class WorkDepartmentData(
        val child: ArrayList<WorkDepartmentChildData>,
        val id: String,
        val name: String,
        val parentid: String
)
