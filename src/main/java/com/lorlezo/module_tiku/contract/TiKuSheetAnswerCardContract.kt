/*
 * Declares the presenter and view pair for an answer-card screen over a sheet's questions: the
 * presenter loads and clears question records, then hands results to the view through updateView
 * or updateDataView.
 */
package com.lorlezo.module_tiku.contract

import android.content.Intent
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean

interface TiKuSheetAnswerCardContract {

    interface Presenter : IPresenter<View> {
        fun getSheetQuestionList(sheet_id: String, chapter_parent_id: String, chapter_id: String)
        fun updateData()
        /**
         * Takes the already-loaded question list along with the type and both chapter ids.
         */
        fun clearAnswerRecord(
            type: Int,
            chapter_id: String,
            chapter_parent_id: String,
            list: List<OnlineQuestionBean>
        )

    }

    interface View : IBaseView {
        fun getIntent(): Intent
        fun updateView()
        fun updateDataView(list: List<OnlineQuestionBean>)
    }
}
