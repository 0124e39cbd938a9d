/*
 * Connects an answer-card screen to its presenter. Arguments arrive through setBundle, and
 * questions load through getQuestionList or its local variant. The view receives questions,
 * materials and single answer records. In return, the view exposes its current filter labels and a
 * flag for filtering by question type.
 */
package com.lorlezo.module_tiku_online.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean

interface TiKuOnlineAnswerCardContract {

    interface View : IBaseView {
        fun getSelectByQuestionType(): Boolean
        fun getNumText(): String
        fun getDifficultyText(): String
        fun getWrongText(): String
        fun getCaseText(): String
        fun getTypeText(): String
        /**
         * data is a non-null mutable list, while material may be null.
         */
        fun showData(data: MutableList<QuestionBean>, material: List<MaterialsBean>?)
        fun adapterNotifyDataSetChanged()
        fun showQuestionRecord(record: OnlineUserAnswerCacheBean)
        fun reloadData()
    }

    interface Presenter : IPresenter<View> {
        /**
         * The Bundle is nullable, so the presenter has to cope with a screen opened without
         * arguments.
         */
        fun setBundle(b: Bundle?)
        fun getQuestionList()
        fun getQuestionListLocal()
        fun selectDataReview(position: Int)
        fun updateData()
        fun delQuestionInSource(questionId: String?)
        fun refreshQuestion()
        fun reformQuestion()
    }
}
