/*
 * Callback that hands a single media bean to a video-details handler.
 */
package com.lorlezo.module_tiku.listener

import com.lorlezo.lib_model.bean.tiku.TiKuMediaBean

interface TiKuVideoDetailsListener {
    fun tikuVideoDetails(tiKuMediaBean: TiKuMediaBean)
}
