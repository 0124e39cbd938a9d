/*
 * Records a course play-history entry as four string ids, each empty unless set.
 */
package com.lorlezo.lib_model.bean.course

data class CoursePlayHistoryBean(var id: String = "",
                                 var cate_id: String = "",
                                 var category_id: String = "",
                                 var lesson_id: String = "")
