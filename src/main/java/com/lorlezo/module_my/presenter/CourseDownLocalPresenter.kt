/*
 * Binds to CourseDownLocalContract's view through BasePresenter; refresh is empty, so calling it
 * loads and shows nothing.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_course.contract.CourseDownLocalContract

class CourseDownLocalPresenter : BasePresenter<CourseDownLocalContract.View>(), CourseDownLocalContract.Presenter {
    override fun refresh() {
    }
}
