/*
 * Holds one media item tied to a question, with all fields as strings defaulting to empty: file,
 * thumbnail and web URLs, durations, Aliyun ids, unlock and top flags, plus an optional VidSts for
 * the Aliyun player.
 */
package com.lorlezo.lib_model.bean.tiku

import androidx.annotation.Keep
import com.aliyun.player.source.VidSts

@Keep
data class TiKuMediaBean(
    var media_id: String = "",
    var question_id: String = "",
    var filename: String = "",
    var thumb_url: String = "",
    var file_url: String = "",
    var web_url: String = "",
    var duration: String = "",
    var free_duration: String = "",
    var description: String = "",
    var aliyun_id: String = "",
    var test_aliyun_id: String = "",
    var service_id: String = "",
    var is_unlock: String = "",
    var vid_sts: VidSts? = null,
    var is_top: String = ""
){
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it, and a copy starts it
     * at an empty string.
     */
    var qtt_service_ids: String? = ""
}
