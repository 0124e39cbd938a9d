package com.lorlezo.lib_model.Event

//未观看视频数量
data class VideoNoSeeEvent(var num:Int = 0)
