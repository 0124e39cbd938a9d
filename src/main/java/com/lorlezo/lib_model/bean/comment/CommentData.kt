/*
 * Carries comment counts as text, plus a nullable comment list and an optional single comment
 * item.
 */
package com.lorlezo.lib_model.bean.comment

import java.util.ArrayList

/**
 * Each instance gets its own empty list by default, and info starts as null.
 */
class CommentData(
        /**
         * 总数  星星数  xx人
         */
        var comment_num: String,
        /**
         * 评论总数
         */
        var num: String,
        var list:ArrayList<CommentListItemBean>? = arrayListOf(),
        val info:CommentListItemBean? = null
)
