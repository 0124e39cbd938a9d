/*
 * Serializable record for one year: an id, a name, the year and two texts.
 */
package com.lorlezo.lib_model.bean.fushi

import java.io.Serializable

data class YearInfoData(val id: String,val name: String,val year: String,val one_text: String,val two_text: String): Serializable
