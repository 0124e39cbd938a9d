/*
 * Plain mutable class with a nullable id and name and a check flag that starts false; it is not a
 * data class, so equality is by identity.
 */
package com.lorlezo.lib_model.bean.online

class ExportTabBean {
    var id: String? = null
    var name: String? = null
    var check: Boolean = false
}
