/*
 * Holds the shared MainModel for the developer mode view. refresh is empty, so this presenter
 * loads nothing.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.module_my.contract.DeveloperModeContract

class DeveloperModePresenter : BasePresenter<DeveloperModeContract.View>(), DeveloperModeContract.Presenter {

    var mainModel: MainModel = AllModelSingleton.getMainModel()

    override fun refresh() {
    }
}
