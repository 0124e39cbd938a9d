package com.lorlezo.lib_model.Event

//播放状态传播参数
data class VideoPlayStateEvent( var state:Int)
