/*
 * Response envelope pairing a code, message and server time with Data entries.
 */
package com.lorlezo.lib_model.bean.tiku

data class HomePageHeaderIconBean(
    val code: String,
    val data: ArrayList<Data>,
    val message: String,
    val server_time: String
) {
}
