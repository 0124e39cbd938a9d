/*
 * Holds the account record returned after a successful login: identity, token and secret, profile,
 * graduate-study plans and workplace details. Every field is a nullable String that defaults to
 * empty, and the class is Serializable so the whole record can travel as one object.
 */
package com.lorlezo.lib_model.bean.login

import java.io.Serializable

/**
 * Every constructor parameter has a default of "", so Kotlin also generates a no-argument
 * constructor and any subset can be set by name. Each field is a var, so the record can change
 * after it is built, and null is still allowed; callers must treat both null and "" as missing.
 * Yes/no flags such as is_edit, is_official and isItANewUser are kept as text, so compare them as
 * strings. As a data class, equals, hashCode, copy and toString cover all listed fields.
 */
data class LoginSuccessData(var app_type: String? = "",//当前系统的类型
                            var avatar: String? = "",//头像
                            var colleges_id: String? = "",//学院id
                            var colleges_name: String? = "",
                            var is_edit: String? = "",//用戶是否完善过资料
                            var is_official: String? = "",//是否是官方账号
                            var major_id: String? = "",
                            var major_name: String? = "",//专业名称
                            var mobile: String? = "",//手机号
                            var nickname: String? = "",//昵称
                            var postgraduate_date: String? = "",
                            var postgraduate_id: String? = "",
                            var postgraduate_major_id: String? = "",
                            var postgraduate_major_name: String? = "",
                            var postgraduate_name: String? = "",
                            var secret: String? = "",
                            var sex: String? = "",
                            var sex_str: String? = "",
                            var token: String? = "",//用户的token参数
                            var user_code: String? = "",//用户邀请码
                            var user_id: String? = "",//用户id
                            var uuid: String? = "",
                            var password: String? = "",
                            var postgraduate_date_down: String? = "",
                            var huanxin_user_name: String? = "",
                            var education: String? = "",
                            var work_time: String? = "",
                            var work_time_id: String? = "",
                            var school_name: String? = "",
                            var hospital: String? = "",
                            var work_deprtment_id: String? = "",
                            var work_department: String? = "",
                            var work_section: String? = "",
                            var work_section_id: String? = "",
                            var work_unit: String? = "",
                            var work_unit_id: String? = "",
                            var work_hours: String? = "",
                            var isItANewUser: String? = "",
                            var work_unit_hospital: String? = "") : Serializable
