/*
 * Groups an id, a type and a name as mutable non-null strings.
 */
package com.lorlezo.lib_model.bean.login

data class MajorData(
        var id: String,
        var type: String,
        var name: String
)
