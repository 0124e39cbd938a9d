/*
 * Four mutable strings defaulting to empty, so a no-argument constructor exists.
 */
package com.lorlezo.lib_model.bean.app

data class ADJumpBean(
        var class_name: String = "",
        var extras: String = "",
        var event: String = "",
        var is_login: String = ""
)
