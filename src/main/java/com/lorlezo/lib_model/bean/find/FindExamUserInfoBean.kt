/*
 * Response envelope pairing status code, message and server time with the exam user data.
 */
package com.lorlezo.lib_model.bean.find

data class FindExamUserInfoBean(
        val code: String,
        val data: FindExamUserInfoData,
        val message: String,
        val server_time: String
)
