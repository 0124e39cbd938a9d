/*
 * Holds a code, a message, a server time and a nullable IsFollowData payload.
 */
package com.lorlezo.lib_model.bean.personal

data class IsFollowBean(

        val code: String,
        val data: IsFollowData?,
        val message: String,
        val server_time: String
)
