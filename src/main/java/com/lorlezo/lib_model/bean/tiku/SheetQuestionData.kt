/*
 * Wraps a single non-null SheetQuestionCateInfo under the cate_info field.
 */
package com.lorlezo.lib_model.bean.tiku

data class SheetQuestionData(
   var cate_info: SheetQuestionCateInfo
)
