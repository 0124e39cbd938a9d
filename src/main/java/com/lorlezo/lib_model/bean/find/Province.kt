/*
 * Holds one province record with its id, name, parent id, type and child City list.
 */
package com.lorlezo.lib_model.bean.find

data class Province(var child: List<City>,
                    var id: String,
                    var name: String,
                    var parentid: String,
                    var type: String)
