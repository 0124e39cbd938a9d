/*
 * Pairs a title string with a web_url string; holds no logic.
 */
package com.lorlezo.lib_model.bean.tiku

data class Into(
    val title: String,
    val web_url: String
) {

}
