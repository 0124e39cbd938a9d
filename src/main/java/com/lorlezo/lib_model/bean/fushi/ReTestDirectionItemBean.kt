package com.lorlezo.lib_model.bean.fushi

data class ReTestDirectionItemBean(
    val id: String,// string	id
    val name: String,//string	名字
    val official_id: String,//string	正式ID
    var isSelect: Boolean = false,//:true	是否被选中
    var default: String//string	是否默认选中 1 是 0否
)
