/*
 * Describes whether a year's paper is unlocked, along with invite, share and praise text fields
 * tied to unlocking it, all held as strings.
 */
package com.lorlezo.lib_model.bean.tiku

/**
 * Only year and year_id are non-null and every other field may be null; is_unlock is text, so
 * callers compare strings rather than test a Boolean.
 */
data class YearLockBean(val answer_number: String?,
                    val answer_title: String?,
                    val duration: String?,
                    val invite_num: String?,
                    val invite_url: String?,
                    val is_unlock: String?,
                    val praise_title_a: String?,
                    val praise_title_b: String?,
                    val service_id: String?,
                    val test_paper: String?,
                    val test_title: String?,
                    val unlock_head: String?,
                    val unlock_img: String?,
                    val unlock_share_url: String?,
                    val unlock_title: String?,
                    val unlock_type: String?,
                    val year: String,
                    val year_id: String
)
