/*
 * Contract for the notes of a question. The view shows NoteListBean lists, reports refresh and
 * load-more results, exposes its Intent and toggles a bottom layout. The presenter loads more
 * notes, updates and deletes them, and opens note writing.
 */
package com.lorlezo.module_tiku_online.contract

import android.app.Activity
import android.content.Intent
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.NoteListBean

interface QuestionNoteListContract {
    interface View : IBaseView {
        fun showNoteList(mList: ArrayList<NoteListBean>)
        fun refreshSuccess()
        fun loadMoreSuccess()
        fun getIntent(): Intent?
        fun setBottomLayoutVisible(visible: Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun loadMoreData()
        /**
         * Takes no appId, unlike updateNote in NoteListContract.
         */
        fun updateNote(noteContent: String, noteID: String, commentID: String, questionID: String, type: String)
        fun deleteNote(noteID: String)
        /**
         * Receives the Activity directly, along with a note mode string and a list position.
         */
        fun goToWriteNote(noteMode: String, position: Int, activity: Activity)
    }
}
