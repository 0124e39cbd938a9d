/*
 * Carries a read-only list of comment entries whose element type is left untyped.
 */
package com.lorlezo.lib_model.bean.login

data class Ban(
    val comment: List<Any>
)
