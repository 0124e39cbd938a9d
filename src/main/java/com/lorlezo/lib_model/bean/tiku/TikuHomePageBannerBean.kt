/*
 * Pairs a list of BannerData with code, message and server_time strings.
 */
package com.lorlezo.lib_model.bean.tiku

data class TikuHomePageBannerBean(
    val code: String,
    val data: List<BannerData>,
    val message: String,
    val server_time: String
)
