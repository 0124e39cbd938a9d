/*
 * Declares the View and Presenter for a question details screen that covers comments, counts,
 * collection, answer history and wrong-answer records. Several View updates take a list position,
 * so the Presenter must keep positions aligned with the View's list. The Presenter can also ask
 * the View for the current question id, the year unit and whether it was opened from history.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.CollectionQuestionBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.QuestionCommentNoteBean
import com.lorlezo.lib_model.bean.tiku.UserAnswerBean

interface TiKuQuestionDetailsContract  {

    interface View : IBaseView {
        fun getIsQuestionComment(bean: QuestionCommentNoteBean)
        fun updateCountList()
        fun updateComment(position: Int)
        fun updateDelView(position: Int)
        fun updateCollectionView(bean: CollectionQuestionBean)
        /**
         * Nullable, so callers must handle a missing current question id.
         */
        fun getCurrentQuestionId(): String?
        fun getYearUnit(): String
        fun isFromHistoryCase(): Boolean
    }

    interface Presenter : IPresenter<View> {
        fun getIsQuestionComment(question_id: String)
        fun addComment(position: Int,question_id: String, comment_id: String, to_user_id: String, content: String, img_url: String, province: String, city: String, xian: String, user_id: String)
        /**
         * Has exactly the same parameters as addComment, including the list position.
         */
        fun uploadImg(position: Int,question_id: String, comment_id: String, to_user_id: String, content: String, img_url: String, province: String, city: String, xian: String, user_id: String)
        /**
         * chapter_id, year and like may be null, but the question list is required.
         */
        fun getCountList(chapter_id: String?, year: String?, like: String?, list: ArrayList<QuestionBean>)
        fun getAllIsQuestionComment(questions: List<QuestionBean>)
        fun getSingleIsQuestionComment(question_id: String)
        /**
         * Returns a Set, so answers that are equal by UserAnswerBean equality appear only once.
         */
        fun getUserAnswerListRandom(): Set<UserAnswerBean>
        fun setCollection(collectionQuestionBean: CollectionQuestionBean)
        fun commitQuestionHistory(sourceType: Int)
        fun clearWrongAnswerRecord(questionBean: QuestionBean, position: Int)
    }
}
