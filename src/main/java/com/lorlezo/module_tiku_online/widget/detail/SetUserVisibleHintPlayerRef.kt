/*
 * Exposes ExplainLayout's tiku_player as a bound, reassignable property reference, built anew per
 * access.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.lorlezo.aliyunplayer.widget.VideoPlayer

import kotlin.reflect.KMutableProperty0

private val ExplainLayout.`setUserVisibleHintPlayer$refs`: KMutableProperty0<VideoPlayer>
    inline get() = this::tiku_player
