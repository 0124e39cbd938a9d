/*
 * Plain record of one followed user, linking user_id to to_user_id through follow_id, with both
 * users' college names attached.
 */
package com.lorlezo.lib_model.bean.personal

/**
 * Only is_official has a default and may be null; every other argument is required, and only
 * postgraduate_name and is_official can be reassigned.
 */
data class MyFollowData(val avatar: String,
                        val ctime: String,
                        val follow_id: String,
                        val nickname: String,
                        val to_user_id: String,
                        val user_id: String,
                        val colleges_name: String,//所在院校
                        var postgraduate_name: String,//报考院校
                        var is_official: String? = "0")//1 官方 0 不是
