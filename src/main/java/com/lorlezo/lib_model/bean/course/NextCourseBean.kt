/*
 * Holds one course's id, room id, name, on-air flag and start/end times, all as strings.
 */
package com.lorlezo.lib_model.bean.course

data class NextCourseBean(
    val id: String,
    val rooms_id: String,
    val name: String,
    val is_on_air: String,
    /**
     *开始时间
     */
    val started: String,
    val ended: String
)
