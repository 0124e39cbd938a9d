/*
 * Verification-code response holding a code, a message and non-null VerifyCodeData.
 */
package com.lorlezo.lib_model.bean.login

data class VerifyCodeBean(
    val code: String,
    val data: VerifyCodeData,
    val message: String
)
