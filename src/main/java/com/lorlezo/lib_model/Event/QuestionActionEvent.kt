/*
 * Type is set after construction; -1 until assigned matches no ACTION constant.
 */
package com.lorlezo.lib_model.Event

class QuestionActionEvent {
    companion object {
        const val ACTION_DEL_FROM_LIST = 0//从列表中删除
        const val ACTION_CHANGE_NOTE = 1//笔记状态改变
        const val ACTION_CHANGE_COMMENT = 2//评论状态改变

    }

    var type: Int = -1
}
