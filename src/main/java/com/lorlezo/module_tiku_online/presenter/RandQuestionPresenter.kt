/*
 * Presenter for the random question view, built on BasePresenter; its refresh does nothing.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_tiku_online.contract.RandQuestionContract

class RandQuestionPresenter : BasePresenter<RandQuestionContract.View>(), RandQuestionContract.Presenter {
    override fun refresh() {

    }
}
