package com.lorlezo.lib_model.Event

//教材收藏状态
data class TextBooksCollectEvent(
        var id:String?,
        var is_collection:String?
)
