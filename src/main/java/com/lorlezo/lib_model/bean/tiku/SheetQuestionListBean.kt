/*
 * Wraps a SheetQuestionInfo under cate_info, the same field name SheetQuestionData uses for a
 * different type.
 */
package com.lorlezo.lib_model.bean.tiku

data class SheetQuestionListBean(
        var cate_info: SheetQuestionInfo)
