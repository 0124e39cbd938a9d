/*
 * Pairs teacher QR-code data with code, message and server time strings.
 */
package com.lorlezo.lib_model.bean.personal

data class TeacherQRCodeBena(
        val code: String, val data: TeacherQRCodeData, val message: String,
        val server_time: String
)
