/*
 * Wraps one aliyun_id string that, being val, cannot change after construction.
 */
package com.lorlezo.lib_model.bean.course

data class CourseBuyVideoListWebBean(
        val aliyun_id: String
)
