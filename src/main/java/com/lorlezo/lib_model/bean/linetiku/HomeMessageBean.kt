package com.lorlezo.lib_model.bean.linetiku

/**
 * unread_num 未读消息数量
 */
data class HomeMessageBean(val list: ArrayList<HomeMessageItemBean>, val unread_num: String? = "0")
