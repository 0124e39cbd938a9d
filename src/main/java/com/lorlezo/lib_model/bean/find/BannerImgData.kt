/*
 * Holds a title with its data string, both immutable vals.
 */
package com.lorlezo.lib_model.bean.find

data class BannerImgData(
    val data: String,
    val title: String)
