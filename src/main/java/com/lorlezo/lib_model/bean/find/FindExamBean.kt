/*
 * Wraps an exam list response: a status code, a message, the server time and a list of
 * FindExamData entries.
 */
package com.lorlezo.lib_model.bean.find

data class FindExamBean(var code: String,
                   var data: List<FindExamData>,
                   var message: String,
                   var server_time: String)
