package com.lorlezo.lib_model.bean.linetiku

import java.util.ArrayList

//在线题库 学历数据接口返回的bean
data class OnLineUserInfoBean(val edu_data: ArrayList<PerfectUserInfoBean>?, val new_time: String?, val work_time: ArrayList<PerfectUserInfoBean>?)
