/*
 * c_day holds text while c_day_str holds an Int; both are read-only.
 */
package com.lorlezo.lib_model.bean.tiku

data class RDay(val c_day:String,val c_day_str:Int)
