/*
 * Holds a course teacher's icon and name; either may be null.
 */
package com.lorlezo.lib_model.bean.course

data class CourseTeacherBean(var icon: String? = "",
                             var name: String? = "")
