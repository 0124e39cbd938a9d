/*
 * Holds the main model, but refresh is empty, so calling it loads nothing.
 */
package com.lorlezo.module_fushi.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.module_fushi.contract.SchooDetailSecondContract

class SchoolDetailSecondPresenter : BasePresenter<SchooDetailSecondContract.View>(), SchooDetailSecondContract.Presenter {

    var mainModel: MainModel = AllModelSingleton.getMainModel()

    override fun refresh() {

    }

}
