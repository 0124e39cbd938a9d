/*
 * Holds an id and a title, both as mutable strings.
 */
package com.lorlezo.lib_model.bean.find

data class FinderData(
    var id: String,
    var title: String
)
