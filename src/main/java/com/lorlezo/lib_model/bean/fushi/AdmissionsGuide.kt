package com.lorlezo.lib_model.bean.fushi

//招生简章
data class AdmissionsGuide(val name:String,
                           //跳转URL
                           val url:String)
