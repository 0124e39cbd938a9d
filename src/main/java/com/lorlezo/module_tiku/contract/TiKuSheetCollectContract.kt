/*
 * Pairs a presenter and view for a sheet's collected-questions screen. The presenter fetches
 * chapters and question data and passes them to the view as a chapter list, a second-level list or
 * a flat question list. The navigation methods receive the titles, ids or question lists the next
 * screen needs.
 */
package com.lorlezo.module_tiku.contract

import android.content.Intent
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionTwoBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter

interface TiKuSheetCollectContract {
    interface Presenter : IPresenter<View> {
        fun getChapter()
        fun getData(sheet_id: String)
        fun goToAnswerCardTwo(
            title: String,
            chapter_id: String,
            questionList: List<OnlineQuestionBean>
        )

        fun goToAnswerCardThree(title: String, chapter_id: String, chapter_parent_id: String)
        fun getQuestionData()
        fun goToQuestionDetail(position: Int, questionList: List<OnlineQuestionBean>)
        fun update()
        fun clearAnswerRecord(list: List<OnlineQuestionBean>)
        /**
         * Takes the same title and chapter ids as goToAnswerCardThree.
         */
        fun checkLockType(title: String, chapter_id: String, chapter_parent_id: String)

    }

    interface View : IBaseView {
        fun getIntent(): Intent
        fun showChapterList(list: List<SheetChapter>)
        fun showTwoList(list: ArrayList<ItemSheetQuestionTwoBean>)

        fun showOnList(list: List<OnlineQuestionBean>)
    }
}
