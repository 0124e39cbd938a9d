/*
 * Ties the course shop detail view to a presenter whose refresh does nothing, so nothing loads
 * here.
 */
package com.lorlezo.module_course.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_course.contract.CourseShopDetailContract

class CourseShopDetailPresenter : BasePresenter<CourseShopDetailContract.View>(), CourseShopDetailContract.Presenter {
    override fun refresh() {
    }
}
