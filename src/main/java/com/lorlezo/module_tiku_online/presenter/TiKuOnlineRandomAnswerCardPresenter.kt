/*
 * Presenter for the random answer card screen. Its refresh has an empty body, so it fetches no
 * data.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_tiku_online.contract.TiKuOnlineRandomAnswerCardContract

class TiKuOnlineRandomAnswerCardPresenter : BasePresenter<TiKuOnlineRandomAnswerCardContract.View>(), TiKuOnlineRandomAnswerCardContract.Presenter {
    override fun refresh() {

    }

}
