/*
 * Declares a note-editing View and Presenter. Because updateNote takes no arguments, the View's
 * getIntent and getNoteContent are the contract's only sources of launch data and note text.
 */
package com.lorlezo.module_tiku_online.contract

import android.content.Intent
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

class WriteNoteContract {
    interface View : IBaseView {
        // 获取意图
        fun getIntent(): Intent?
        // 设置笔记内容
        fun setNoteContent(noteContent: String)
        // 获取笔记内容
        fun getNoteContent(): String
        // 关闭页面
        fun finishView()
    }

    interface Presenter : IPresenter<View> {
        fun updateNote()
    }
}
