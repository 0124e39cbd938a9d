/*
 * Holds an optional title and two optional lists of date strings.
 */
package com.lorlezo.module_tiku.bean

data class DaKaRiLiBean(
    val title: String?,
    val alreadyDateList: List<String>?,
    val giftDateList: List<String>?
)
