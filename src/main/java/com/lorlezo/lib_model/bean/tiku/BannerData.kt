/*
 * A plain holder for banner records, with no logic beyond data-class defaults.
 */
package com.lorlezo.lib_model.bean.tiku

/**
 * All eight fields are non-null strings, and only service_id can be reassigned.
 */
data class BannerData(
        val ad_id: String,
        val and_img_url: String,
        val and_url: String,
        val ios_img_url: String,
        val ios_url: String,
        val pad_img_url: String,
        val type: String,
        var service_id: String
)
