/*
 * Links the bought-video web list view to a presenter whose refresh() does nothing; its only state
 * is a MainModel taken from AllModelSingleton when the presenter is built.
 */
package com.lorlezo.module_course.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.module_course.contract.CourseBuyVideoListWebContract

class CourseBuyVideoListWebPresenter : BasePresenter<CourseBuyVideoListWebContract.View>(), CourseBuyVideoListWebContract.Presenter {
    override fun refresh() {

    }
    var mainModel: MainModel = AllModelSingleton.getMainModel()

}
