/*
 * Holds a flat record of user and account values as mutable, nullable properties that can be
 * passed on through Java serialization.
 */
package com.lorlezo.lib_model.bean.login

import java.io.Serializable

/**
 * The first seven parameters have no default, so they must be given on construction, even if only
 * as null. The other 28 default to an empty string, so an omitted field reads as empty rather than
 * null. As a data class, its equals, hashCode and toString cover all 35 properties, and copy
 * shares the same list instance.
 */
data class NewLoginSuccessBean(
    var app_id: String?,
    var app_type: String?,
    var is_new_user: String?,
    var is_have_password: String?,
    var is_choose_apptype: String?,
    var big_user_id: String?,
    var list: MutableList<ItemUserData>?,
    var westernmd_1011_userid: String? = "",
    var mobile_desc: String? = "",
    var nickname: String? = "",
    var password: String? = "",
    var password_salt: String? = "",
    var avatar: String? = "",
    var status: String? = "",
    var last_time: String? = "",
    var uids: String? = "",
    var postgraduate_id: String? = "",
    var postgraduate_name: String? = "",
    var postgraduate_major_id: String? = "",
    var postgraduate_major_name: String? = "",
    var colleges_id: String? = "",
    var colleges_name: String? = "",
    var major_id: String? = "",
    var major_name: String? = "",
    var work_unit_hospital: String? = "",
    var education: String? = "",
    var hospital: String? = "",
    var test_time: String? = "",
    var work_time: String? = "",
    var is_official: String? = "",
    var is_edit: String? = "",
    var identity: String? = "",
    var last_app_id: String? = "",
    var registration_id: String? = "",
    var uuid: String? = "",
) : Serializable
