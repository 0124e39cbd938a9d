/*
 * Holds one entry nesting Chapter values in chapter_list; all other fields are non-null Strings,
 * so sort orders as text unless parsed.
 */
package com.lorlezo.lib_model.bean.personal

data class ExamPointChapterListData(val cate_num: String,
                                    val chapter_id: String,
                                    val chapter_list: List<Chapter>,
                                    val id: String,
                                    val layer: String,
                                    val sort: String,
                                    val title: String)
