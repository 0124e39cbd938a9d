package com.lorlezo.lib_comment.dialog

import com.lorlezo.lib_model.dialog.SelectImgDialog

/**
 * What the reply dialog hands back: the text and image to send, and the picture source the user
 * chose (takePhotoSelected / albumSelected, from SelectImgDialog's listener).
 */
interface ReplyCommentSendListener : SelectImgDialog.SelectImgClickListener {
    fun replyComment(content: String, img_url: String)
}
