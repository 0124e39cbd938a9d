package com.lorlezo.lib_model.Event

//测试中心评论成功有回调回来过
data class TestCenterHaveMyComment(var questionId:String? = "",var haveComment:Boolean = false)
