/*
 * Holds one exam point's titles, answers and image; only s_num, the reply count, can change.
 */
package com.lorlezo.lib_model.bean.comment

data class PointInfo(
    val answer2: String?,
    val new_title: String?,//考点题目
    val night_title: String,//夜间模式考点标题
    val night_title_answer: String,//夜间模式考点答案
    val point_id: String,
    val title_img: String,
    var s_num: String?//回复数
)
