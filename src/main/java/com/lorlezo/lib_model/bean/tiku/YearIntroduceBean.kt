/*
 * Carries a single YearIntroduceData object, not a list, with code, message and server_time.
 */
package com.lorlezo.lib_model.bean.tiku

data class YearIntroduceBean(
    val code: String,
    val data: YearIntroduceData,
    val message: String,
    val server_time: String
)
