/*
 * Describes one hint: button_img, button_text, id and type as Strings, plus a Kefu value.
 */
package com.lorlezo.lib_model.bean.personal

data class CustomerHintData(
    val button_img: String,
    val button_text: String,
    val id: String,
    val kefu: Kefu,
    val type: String
)
