/*
 * Holds one category record as an immutable, Java-serializable value whose fields are nearly all
 * plain strings or string lists, with no parsing or validation of its own.
 */
package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

/**
 * The generated equals, hashCode and copy cover all twenty-six properties; serializing an instance
 * also writes each list, every QuestionTab and any non-null rand_question_type, so those runtime
 * objects must be Serializable or writeObject throws NotSerializableException.
 */
data class Cate(val app_id: String,
                val app_type: String,
                val case_type: String,
                val download_question_url: String,
                val download_case_question_url: String,
                val encry_prefix: String,
                val formal_url: String,
                val id: String,
                val is_case_vod: String,
                val is_chapter_year: String,
                val is_forum: String,
                val is_rand_question_type: String,
                val name: String,
                val pid: String,
                val question_tab: List<QuestionTab>,
                val rand_question_num: List<String>,
                val rand_question_type: Any?,
                val rand_question_year: List<String>,
                val recovery: String,
                val restoren: String,
                val source_title: String,
                val shorter_name: String,
                val sign_string: String,
                val test_url: String,
                val user_profile: List<String>,
                val is_kaoyan: String) : Serializable
