package com.lorlezo.lib_model.bean.login

//用户信息的实体类
data class RegisterResponseData(
        var app_type:String,
        val avatar:String,
        val colleges_id:String,
        val colleges_name:String,
        val is_edit:String,
        val is_official:String,
        val major_id:String,
        val major_name:String,
        val mobile:String,
        val nickname:String,
        val postgraduate_date :String,
        val postgraduate_id :String,
        val postgraduate_major_id :String,
        val postgraduate_major_name :String,
        val postgraduate_name :String,
        val secret: String,
        val postgraduate_date_down: String,
        val sex :String,
        val sex_str:String,
        val token:String,
        val user_code :String,
        val user_id:String,
        val password:String,
        val uuid:String,
        val huanxin_user_name:String,

        var hospital:String?,//医院名称
        var work_time:String?,
        var education:String?,
        var school_name:String?,
        val sync_status:String,
        val sync_status_text:String


)
