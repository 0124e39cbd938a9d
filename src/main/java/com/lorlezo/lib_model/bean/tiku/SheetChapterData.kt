/*
 * Groups one cate_info with a mutable chapter_list; both properties can be reassigned.
 */
package com.lorlezo.lib_model.bean.tiku

data class SheetChapterData(
    var cate_info: SheetQuestionCateInfo,
    var chapter_list: MutableList<SheetChapter>)
