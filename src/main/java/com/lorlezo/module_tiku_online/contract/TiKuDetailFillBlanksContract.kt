/*
 * Extends the shared detail contracts for fill-in-the-blank questions, adding layout toggles to
 * the view and an answer-title call to the presenter.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.module_tiku_online.contract.detail.ITiKuDetailBasePresenter
import com.lorlezo.module_tiku_online.contract.detail.ITiKuDetailBaseView

interface TiKuDetailFillBlanksContract {

    interface View : ITiKuDetailBaseView{
        fun showFillInTypeLayout()
        fun hideFillInTypeLayout()
        fun showIgnoreTipsLayout()
    }

    interface Presenter : ITiKuDetailBasePresenter<View> {
        /**
         * The question and both flags are non-null, and the two flags are set separately.
         */
        fun showAnswerTitle(
                bean: QuestionBean,
                isShow: Boolean,
                isSee: Boolean
        )
    }
}
