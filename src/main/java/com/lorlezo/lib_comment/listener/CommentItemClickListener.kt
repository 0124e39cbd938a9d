/*
 * Callbacks that a comment list forwards user actions to, identified by comment ID, question ID,
 * list position or TempCommentData item.
 */
package com.lorlezo.lib_comment.listener

import com.lorlezo.lib_model.bean.comment.TempCommentData

interface CommentItemClickListener {
    fun onDiggClick(comment_id: String)
    fun goToCommentReplyActivity(commentID: String)
    fun showMenu(item: TempCommentData?)
    fun onOpposClick(comment_id: String)
    fun goToQuestionDetail(position: Int)
    fun getQuestionInfo(questinID: String, position: Int)
    fun onCollClick(comment_id: String, questinID: String)
}
