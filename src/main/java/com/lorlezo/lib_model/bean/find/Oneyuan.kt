/*
 * Groups a list of FindRecommentGoods under one title; neither field can be reassigned.
 */
package com.lorlezo.lib_model.bean.find

data class Oneyuan(
    val data: List<FindRecommentGoods>,
    val title: String
)
