/*
 * Holds a comment being written: target ids, text, image, location and author.
 */
package com.lorlezo.lib_model.bean.comment

import java.io.Serializable

/**
 * Every parameter has a default, so TempCommentData() with no arguments is valid; Serializable
 * allows Java serialization.
 */
class TempCommentData(
    var question_id: String? = "",
    var comment_id: String = "",
    var to_user_id: String = "",
    var content: String = "",
    var img_url: String = "",
    var province: String? = "",
    var city: String? = "",
    var xian: String? = "",
    var user_id: String = "",
    var nickname: String = "",
    var sheet_id: String?="",
    var isMyComment:Boolean = false,
) : Serializable
