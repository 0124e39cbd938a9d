/*
 * Holds one region record; every field is a mutable String.
 */
package com.lorlezo.lib_model.bean.find

data class County(
    var id: String,
    var name: String,
    var parentid: String,
    var type: String
)
