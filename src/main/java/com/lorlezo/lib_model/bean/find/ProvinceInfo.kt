/*
 * Holds a province's id, name, parent id and type, each of which may be null.
 */
package com.lorlezo.lib_model.bean.find

class ProvinceInfo(var id: String?,
                   var name: String?,
                   var parentid: String?,
                   var type: String?)
