/*
 * Counters are kept as text. is_more and sheet_num default to "0", show_num defaults to empty, and
 * sheet_list stays null until received.
 */
package com.lorlezo.lib_model.bean.tiku

/**
 * One category of recommended sheets on the home page (/tiku/sheet): show_num of its sheet_num
 * sheets are shown, with a "more" link when is_more is "1".
 */
class TiKuQuestionSheetBean {
    var cate_id: String = ""
    var cate_title: String = ""
    var is_more: String = "0"
    var sheet_num: String = "0"
    var show_num: String = ""
    var sheet_list: List<TiKuQuestionSheetMoreBean>? = null
}
