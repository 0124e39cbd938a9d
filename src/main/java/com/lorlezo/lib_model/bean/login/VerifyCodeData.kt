/*
 * Verification payload that pairs a code string with a verify string, both non-null.
 */
package com.lorlezo.lib_model.bean.login

data class VerifyCodeData(
    val code: String,
    val verify: String
)
