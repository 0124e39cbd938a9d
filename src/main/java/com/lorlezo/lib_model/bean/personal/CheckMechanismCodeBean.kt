/*
 * Mutable record of six string fields, each starting empty so it can be built without arguments
 * and filled in later.
 */
package com.lorlezo.lib_model.bean.personal

class CheckMechanismCodeBean {
    var id: String = ""
    var tiku_num: String = ""
    var instit_code: String = ""
    var instit_num: String = ""
    var use_num: String = ""
    var end_time: String = ""

}
