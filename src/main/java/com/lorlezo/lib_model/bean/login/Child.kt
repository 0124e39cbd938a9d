/*
 * Mutable record whose four string fields default to empty, so no-argument construction works.
 */
package com.lorlezo.lib_model.bean.login

class Child {
    var id: String = ""
    var name: String = ""
    var province_id: String = ""
    var type: String = ""
}
