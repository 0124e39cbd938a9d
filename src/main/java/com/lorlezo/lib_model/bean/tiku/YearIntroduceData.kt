/*
 * Carries one year's paper introduction as text fields plus a list of question types, serializable
 * as a whole.
 */
package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

/**
 * question_type alone is mutable and defaults to an empty list; changing its contents alters
 * hashCode, and serializing needs each element to be serializable.
 */
data class YearIntroduceData(val answer_number: String,
                             val answer_title: String,
                             val bg_img: String,
                             val chapter_id: String,
                             val duration: String,
                             val test_paper: String,
                             val test_title: String,
                             val unit: String,
                             val year: String,
                             val year_id: String,
                             val declare: String,
                             var question_type: ArrayList<YearQuestionType> = ArrayList()): Serializable
