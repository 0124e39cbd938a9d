/*
 * Serializable immutable value of a name and two further string fields.
 */
package com.lorlezo.lib_model.bean.fushi

import java.io.Serializable

data class ItemSectionBean(
    val name: String,
    val num1: String,
    val num2: String
) : Serializable
