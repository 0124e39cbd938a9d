package com.lorlezo.lib_model.bean.linetiku

/**
 * 方法功能:猜你想搜搜索数据的bean
 */
data class OnLineTiKuSearchBean(val record: String? = "")
