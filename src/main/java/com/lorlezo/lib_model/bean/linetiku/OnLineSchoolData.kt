package com.lorlezo.lib_model.bean.linetiku

import java.io.Serializable

//院校列表
data class OnLineSchoolData(
        val ctime: String? = "",
        val is_benke: String? = "",
        val is_kaoyan: String? = "",
        val is_zhuanke: String? = "",
        val province_id: String? = "",
        val province_name: String? = "",
        val school_id: String? = "",
        val school_title: String? = "",
        val type: String? = "",

        var isSelected:Boolean = false):Serializable
