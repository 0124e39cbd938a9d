/*
 * Wraps a List of WorkDepartmentData together with code, message and time strings.
 */
package com.lorlezo.lib_model.bean.personal

data class WorkDepartmentBean(
        val code: String,
        val `data`: List<WorkDepartmentData>,
        val message: String,
        val time: String
)
