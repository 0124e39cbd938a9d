/*
 * Mutable ts URL and time pair; both nullable and default to empty strings.
 */
package com.lorlezo.lib_model.bean.course

data class TsFileBean(
   var tsUrl: String? = "",
   var tsTime:String? = ""
)
