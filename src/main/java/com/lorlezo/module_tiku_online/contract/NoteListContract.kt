/*
 * Contract for the note list screen. The presenter fetches question details, deletes and updates
 * notes and loads more, while the view shows NoteListBean lists and reports refresh, load-more and
 * no-more-data states. The view also supplies search keywords and its Intent, and toggles search
 * visibility and the right title.
 */
package com.lorlezo.module_tiku_online.contract

import android.content.Intent
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.NoteListBean
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean

interface NoteListContract {
    interface View : IBaseView {
        fun showNoteData(mList: ArrayList<NoteListBean>)
        /**
         * Pairs a list position with an OnlineQuestionBean, so the view can redraw the entry at
         * that position using the fetched question.
         */
        fun refreshAdapter(position: Int, bean: OnlineQuestionBean)
        fun loadMoreSuccess()
        fun refreshSuccess()
        fun finishLoadMoreWithNoData()
        fun getKeyWords(): String
        fun setSearchVisibility(visible: Boolean)
        fun setRightTitle()
        fun getIntent(): Intent?
    }

    interface Presenter : IPresenter<View> {
        /**
         * Takes the position, tab key and the NoteListBean itself, so the result can be tied back
         * to one row of the list.
         */
        fun getQuestionDetail(type: String, questionId: String, position: Int, tabKey: String, item: NoteListBean)
        fun goToQuestionDetail(position: Int, tabKey: String)
        fun deleteNote(noteID: String)
        /**
         * Unlike updateNote in QuestionNoteListContract, this variant also takes an appId.
         */
        fun updateNote(noteContent: String, noteID: String, commentID: String, questionID: String, type: String, appId: String)
        fun loadMore()
    }
}
