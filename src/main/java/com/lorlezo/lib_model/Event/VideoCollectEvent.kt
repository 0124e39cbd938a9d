package com.lorlezo.lib_model.Event

//视频收藏
data class VideoCollectEvent(var mediaId:String = "",var isCollect:Boolean = false)
