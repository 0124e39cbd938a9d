package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

/**
 * One module of a question bank's home page (chapter, year, random ...): key is its tab_key,
 * value its title, type its tab_type; shown when is_show is "1".
 */
data class QuestionTab(
    var key: String = "",
    var value: String = "",
    var type: String = "",
    var is_show: String = "",
    var img_url: String = "",
    var and_img_url: String = "",
    var position: String = "",
    var school_is_search: String = ""
) : Serializable
