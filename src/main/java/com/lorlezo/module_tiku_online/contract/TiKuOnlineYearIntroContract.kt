/*
 * Declares the View and Presenter for a year introduction screen. getQuestionList takes no
 * arguments, and onGetQuestionList and showData both accept null.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.linetiku.YearIntroResult

interface TiKuOnlineYearIntroContract {
    interface View : IBaseView {
        fun showReview(score: String, answer: String)
        fun onGetQuestionList(bean: TiKuOnlineAnswerCardBean?)
        fun showData(yearIntroResult: YearIntroResult?)
    }

    interface Presenter: IPresenter<View> {
        fun getQuestionList()
    }
}
