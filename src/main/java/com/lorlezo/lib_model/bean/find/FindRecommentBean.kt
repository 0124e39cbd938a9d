/*
 * Response envelope wrapping recommended goods; unlike the exam envelope, every field here is a
 * mutable var.
 */
package com.lorlezo.lib_model.bean.find

data class FindRecommentBean(var code: String,
                        var data: FindRecommentData,
                        var message: String)
