/*
 * Pairs an id string with an hours_name string; neither field may be null.
 */
package com.lorlezo.lib_model.bean.personal

data class WorkHour(
        val hours_name: String,
        val id: String
)
