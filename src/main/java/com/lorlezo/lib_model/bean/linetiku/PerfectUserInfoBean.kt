package com.lorlezo.lib_model.bean.linetiku

//完善信息 -- 学历
data class PerfectUserInfoBean(var id: String? ="",var title:String? = "",var isSelected:Boolean = false)
