/*
 * Carries a read-only list of untyped comment entries, shaped the same as Ban.
 */
package com.lorlezo.lib_model.bean.login

data class LoginBan(
    val comment: List<Any>
)
