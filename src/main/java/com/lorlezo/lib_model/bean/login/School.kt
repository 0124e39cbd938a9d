/*
 * School entry with province id, title and a child list, all empty by default.
 */
package com.lorlezo.lib_model.bean.login

class School {

    var child: List<Child> = ArrayList()
    var province_id: String = ""
    var title: String = ""

}
