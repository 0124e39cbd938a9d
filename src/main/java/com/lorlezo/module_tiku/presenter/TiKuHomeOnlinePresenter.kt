/*
 * Presenter for the online question-bank home view that holds the shared MainModel from
 * AllModelSingleton; its refresh has an empty body, so it loads nothing.
 */
package com.lorlezo.module_tiku.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.module_tiku.contract.TiKuHomeOnlineContract

class TiKuHomeOnlinePresenter constructor(): BasePresenter<TiKuHomeOnlineContract.View>(), TiKuHomeOnlineContract.Presenter {

    var mainModel: MainModel = AllModelSingleton.getMainModel()

    override fun refresh() {
    }
}
