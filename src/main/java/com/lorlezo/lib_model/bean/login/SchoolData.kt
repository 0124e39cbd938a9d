/*
 * Nullable option lists for schools, years, education, work time and majors, plus a nullable time
 * string.
 */
package com.lorlezo.lib_model.bean.login

data class SchoolData(
    var school: MutableList<School>?,
    var year_list: MutableList<String>?,
    var education:  MutableList<String>?,
    var work_time: MutableList<String>?,
    var major: MutableList<MajorData>?,
    var time: String?
)
