/*
 * Wraps a list of ExamPointChapterListData entries with the code, message and server_time strings.
 */
package com.lorlezo.lib_model.bean.personal

data class ExamPointChapterListBean(val code: String,
                                    val data: List<ExamPointChapterListData>,
                                    val message: String,
                                    val server_time: String)
