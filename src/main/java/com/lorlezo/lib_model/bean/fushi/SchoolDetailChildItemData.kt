/*
 * String-only row held in SchoolDetailItemData lists; Serializable like the types containing it.
 */
package com.lorlezo.lib_model.bean.fushi

import java.io.Serializable

data class SchoolDetailChildItemData(
    val enroll_num: String,
    val enroll_publicity: String,
    val enrollment_num: String,
    val enrollment_publicity: String,
    val hospital_id: String,
    val hospital_name: String,
    val profession_name: String,
    val recommend_num: String,
    val recommend_publicity: String,
    val one_text: String,
    val two_text: String,
    var one_num: String,
    var two_num: String
) : Serializable
