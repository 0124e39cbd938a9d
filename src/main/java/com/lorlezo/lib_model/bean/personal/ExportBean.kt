/*
 * Mutable holder: state defaults to "0"; emailStr and timeStr start null.
 */
package com.lorlezo.lib_model.bean.personal

class ExportBean {
    var state = "0"
    var emailStr: String? = null
    var timeStr: String? = null
}
