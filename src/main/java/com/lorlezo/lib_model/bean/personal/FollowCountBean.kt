/*
 * Response wrapper whose data is a single String, not a list or object.
 */
package com.lorlezo.lib_model.bean.personal

data class FollowCountBean(val code: String,
                           val data: String,
                           val message: String,
                           val server_time: String)
