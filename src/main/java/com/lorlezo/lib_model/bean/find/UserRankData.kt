/*
 * Holds a1, sheet_id, score and total_ranking, each kept as a String rather than a number.
 */
package com.lorlezo.lib_model.bean.find

data class UserRankData(
    val a1: String,
    val sheet_id: String,
    val score: String,
    val total_ranking: String
)
