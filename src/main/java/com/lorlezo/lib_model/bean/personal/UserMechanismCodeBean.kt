/*
 * Mutable holder with a no-argument constructor; every field starts as an empty string, so unset
 * values read as empty rather than null.
 */
package com.lorlezo.lib_model.bean.personal

/**
 * describe：机构码
 */

class UserMechanismCodeBean {
    var id: String = ""
    var big_user_id: String = ""
    var instit_code: String = ""
    var app_type: String = ""
    var code_status: String = ""
    var tiku_num: String = ""
    var instit_num: String = ""
    var use_num: String = ""
    var end_time: String = ""
}
