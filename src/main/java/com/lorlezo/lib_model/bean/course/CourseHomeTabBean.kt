/*
 * Describes one course home tab and the category it sits in.
 */
package com.lorlezo.lib_model.bean.course

/**
 * Titles may be null; app_types defaults to an empty list.
 */
data class CourseHomeTabBean(val id: String,
                             var title: String?,
                             val type: String,
                             var app_types: List<String> = arrayListOf(),
                             val cate_id: String,
                             var cate_sort: String,
                             var cate_title: String?
)
