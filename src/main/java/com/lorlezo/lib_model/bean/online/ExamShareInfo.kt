/*
 * Immutable value pairing one image string with a list of text strings.
 */
package com.lorlezo.lib_model.bean.online

data class ExamShareInfo(
    val share_img: String,
    val share_txt: List<String>
)
