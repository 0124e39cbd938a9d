/*
 * Wraps one SchoolMajorDetailData payload with a response code and a message.
 */
package com.lorlezo.lib_model.bean.fushi

data class SchoolMajorDetailBean(val code: String, val data: SchoolMajorDetailData, val message: String)
