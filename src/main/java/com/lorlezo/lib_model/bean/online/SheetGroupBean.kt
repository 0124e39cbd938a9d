/*
 * Pairs a list of CateInfo entries with one CategoryInfo, and neither constructor parameter is
 * nullable.
 */
package com.lorlezo.lib_model.bean.online

data class SheetGroupBean(
    val cate_info: List<CateInfo>,
    val category_info: CategoryInfo
)
