/*
 * Serializable pair of an image string and its label, both fixed at construction.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

data class LabelImgBean(
    val img: String,
    val label: String
) : Serializable
