/*
 * Holds one entry's six string fields; sort and id are strings, so comparing them orders text, not
 * numbers.
 */
package com.lorlezo.lib_model.bean.find

data class AssembleclassData(
    val address: String,
    val app_type: String,
    val id: String,
    val img_thumb: String,
    val sort: String,
    val title: String
)
