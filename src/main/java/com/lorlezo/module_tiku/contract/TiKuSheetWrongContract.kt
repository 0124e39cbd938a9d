/*
 * Contract for a sheet's wrong-question screen, shaped like the collect contract. The presenter
 * loads chapters and question data and opens answer cards or question detail. The view shows a
 * chapter list, a second-level list, a third-level list or a flat list, and can hide its recycler.
 */
package com.lorlezo.module_tiku.contract

import android.content.Intent
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.ItemSheetQuestionTwoBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter

interface TiKuSheetWrongContract {
    interface Presenter : IPresenter<View> {
        fun getChapter()
        fun getData(sheet_id: String)
        fun goToAnswerCardTwo(
            title: String,
            chapter_id: String,
            questionList: List<OnlineQuestionBean>
        )

        /**
         * Requires an ArrayList here, while the collect contract accepts any List for the same
         * call.
         */
        fun goToQuestionDetail(position: Int, questionList: ArrayList<OnlineQuestionBean>)
        fun goToAnswerCardThree(title: String, chapter_id: String, chapter_parent_id: String)
        fun getQuestionData()
        fun update()
        fun clearAnswerRecord(list: List<OnlineQuestionBean>)
        fun checkLockType(title: String, chapter_id: String, chapter_parent_id: String)

    }

    interface View : IBaseView {
        fun getIntent(): Intent
        fun showChapterList(list: List<SheetChapter>)
        fun showTwoList(list: ArrayList<ItemSheetQuestionTwoBean>)
        /**
         * MultiItemEntity items let one list carry rows of several item types.
         */
        fun showThreeList(list: ArrayList<MultiItemEntity>)
        fun showOnList(list: List<OnlineQuestionBean>)
        fun hideRecycler()
    }
}
