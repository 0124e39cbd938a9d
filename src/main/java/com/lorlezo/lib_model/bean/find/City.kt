/*
 * Holds a County list with id, name, parentid and type strings, all mutable vars.
 */
package com.lorlezo.lib_model.bean.find

data class City(var county: List<County>, var id: String, var name: String, var parentid: String, var type: String)
