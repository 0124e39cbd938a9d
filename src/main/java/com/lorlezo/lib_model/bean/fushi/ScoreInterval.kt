/*
 * Pairs a score with a sum, both held as strings rather than numbers.
 */
package com.lorlezo.lib_model.bean.fushi

data class ScoreInterval(val score: String,val sum: String)
