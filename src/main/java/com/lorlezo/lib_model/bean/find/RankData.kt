/*
 * Holds one exam's full and short names, its sheet id and the a1 list of RankItemData.
 */
package com.lorlezo.lib_model.bean.find

data class RankData(
        val a1: ArrayList<RankItemData>,
        val sheet__id: String,
        val exam_name: String,
        val short_name: String)
