/*
 * Wraps a ReTestHomeData payload together with a code and a message string.
 */
package com.lorlezo.lib_model.bean.fushi

data class ReTestHomeBean(
    val code: String,
    val data: ReTestHomeData,
    val message: String
)
