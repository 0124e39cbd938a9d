package com.lorlezo.lib_model.bean.course

/**
@description: 取消课程学习收藏
 **/
data class CancelCollectAudioBean(
    var mp3_id: String
)
