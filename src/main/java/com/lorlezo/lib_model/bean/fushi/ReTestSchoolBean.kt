/*
 * Pairs string code and message fields with a ReTestSchoolData payload, all non-null.
 */
package com.lorlezo.lib_model.bean.fushi

data class ReTestSchoolBean(
    val code: String,
    val data: ReTestSchoolData,
    val message: String
)
