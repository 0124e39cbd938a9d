/*
 * Describes one banner media item, made Serializable so it can travel through Java serialization.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

data class GoodsDetailBannerData(
    val type: String,
    val url: String,
    val video_img_url: String
) : Serializable
