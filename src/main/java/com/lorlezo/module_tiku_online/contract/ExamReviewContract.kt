/*
 * View-presenter contract for reviewing answered questions. The presenter loads review data by
 * sheet, random or year requests and hands the view scores, review entries, questions and
 * materials, plus share info that may be null. It can also open an answer card or re-show
 * questions with an isReverse flag.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.linetiku.RandomReviewBean
import com.lorlezo.lib_model.bean.online.ExamShareInfo
import com.lorlezo.lib_model.bean.tiku.MaterialsBean

interface ExamReviewContract {
    interface View : IBaseView {
        fun getSheetType(): String
        fun showScore(totalScore: Double, userScore: Double, totalNum: Int, rightNum: Int)
        /**
         * Review entries, questions and materials reach the view together in one call.
         */
        fun showData(list: List<RandomReviewBean>,  questionList: List<OnlineQuestionBean>, material: List<MaterialsBean>)
        fun showExamShareInfo(info: ExamShareInfo?)
        fun hideTypeButton()
    }

    interface Presenter : IPresenter<View> {
        /**
         * Every argument is nullable, so callers may pass absent ids.
         */
        fun getSheetReview(
            appId: String?,
            appType: String?,
            userId: String?,
            chapterId: String?,
            tabKey: String?,
            tabType: String?
        )
        /**
         * Only list may be null, and the other arguments are required.
         */
        fun goToSheetAnswerCard(mSheetId: String, title: String, sheet_type_id: String, list: List<OnlineQuestionBean>?)
        fun getRandomReview(userId: String?, appId: String?, appType: String?, tabKey: String?)
        /**
         * Unlike getSheetReview, most arguments here are non-null, leaving only appId and appType
         * nullable.
         */
        fun getYearReview(chapter_id: String, appId: String?, appType: String?, userId: String, tab_key: String, answer: String, chapter_level: String)
        fun showDataReverse(questionList: List<OnlineQuestionBean>?, material: List<MaterialsBean>?, isReverse: Boolean)
    }
}
