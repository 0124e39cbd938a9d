/*
 * Holds one exam record as an immutable value that can go through Java serialization, with
 * equality, hashing, copy and toString generated from every property.
 */
package com.lorlezo.lib_model.bean.find

import java.io.Serializable

/**
 * All 28 properties are non-null Strings with no defaults, so every one must be supplied, and any
 * arithmetic or date use needs parsing by the caller.
 */
data class FindExamData(
        val button_type: String,
        val cache_avg_score: String,
        val cache_topic_num: String,
        val cache_total_score: String,
        val cache_user_num: String,
        val careful: String,
        val current_time: String,
        val date_end: String,
        val date_start: String,
        val desc: String,
        val down_time: String,
        val exam_id: String,
        val exam_time: String,
        val explain: String,
        val is_del: String,
        val is_unlock: String,
        val name: String,
        val score: String,
        val service_id: String,
        val share_desc: String,
        val share_header: String,
        val share_img: String,
        val share_type: String,
        val share_url: String,
        val short_name: String,
        val tag_img: String,
        val wx_number: String,
        val count_down_time: String
):Serializable
