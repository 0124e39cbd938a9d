package com.lorlezo.lib_model.bean.course

/**
@description: 课节添加笔记
 **/
data class AddCourseNoteBean(var vod_id: String, var content: String,var type: String)
