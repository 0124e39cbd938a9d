/*
 * Presenter contract for a question detail page: submit an answer, reveal it, or refresh one
 * position, with exam and cache flags.
 */
package com.lorlezo.module_tiku_online.contract.detail

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean

interface ITiKuDetailBasePresenter<T> : IPresenter<T> {

    fun submitAnswer(questionBean: QuestionBean, isExam:Boolean, isShowCache:Boolean)

    fun seeAnswer()

    fun refreshData(position: Int,questionBean:QuestionBean,  showAllExplain:Boolean, isExam:Boolean,isShowCache:Boolean)
}
