package com.lorlezo.lib_model.bean.fushi

/**
 * Both lists share one item type, so selection state lives per item.
 */
data class ReTestDirectionBean(
    val profession: List<ReTestDirectionItemBean>,//List<object>	专业门类列表
    val sort: List<ReTestDirectionItemBean>//List<object>	毕业分类列表
) {

}
