/*
 * Three fixed strings and a mutable check flag that defaults to false; check is a constructor
 * property, so changing it changes equals and hashCode.
 */
package com.lorlezo.lib_model.bean.online

data class ExportInfo(
    val is_export: String,
    val key: String,
    val value: String,
    var check: Boolean = false
)
