package com.lorlezo.lib_model.Event

/**
 * @Description:切换考试
 */
data class SchoolSelectEvent(
        var tabKey:String = ""
)
