/*
 * Presenter for the online subject view; it takes its MainModel from AllModelSingleton.mainModel,
 * and its refresh has an empty body.
 */
package com.lorlezo.module_tiku.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.module_tiku.contract.TiKuSubjectOnlineContract

class TiKuSubjectOnlinePresenter : BasePresenter<TiKuSubjectOnlineContract.View>(), TiKuSubjectOnlineContract.Presenter {
    var mainModel: MainModel = AllModelSingleton.mainModel

    override fun refresh() {

    }
}
