/*
 * Pairs a media id with its collected flag, defaulting to empty and false.
 */
package com.lorlezo.lib_model.Event

data class AudioCollectEvent(
    var mediaId: String = "",
    var isCollect: Boolean = false
)
