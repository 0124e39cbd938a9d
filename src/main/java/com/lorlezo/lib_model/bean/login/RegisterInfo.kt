/*
 * Mutable registration form of string fields, each one starting as an empty string.
 */
package com.lorlezo.lib_model.bean.login

class RegisterInfo {
    var avatar  = ""
    var psd  = ""
    var mobile_desc  = ""

    var nickName  = ""
    var mobileInfo  = ""
    var sex    = ""
    var channel   = ""
    var code    = ""
    var uuid    = ""

    var mobile: String = ""

}
