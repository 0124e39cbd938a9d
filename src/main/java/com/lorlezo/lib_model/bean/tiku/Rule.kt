/*
 * Pairs a day value kept as text with a gift_url string.
 */
package com.lorlezo.lib_model.bean.tiku

data class Rule(
    val day: String, //连续打卡第天
    val gift_url: String
)
