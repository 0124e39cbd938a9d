/*
 * Binds to CourseCollContract's view through BasePresenter; refresh is empty, so calling it loads
 * and shows nothing.
 */
package com.lorlezo.module_my.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_my.contract.CourseCollContract

class CourseCollPresenter : BasePresenter<CourseCollContract.View>(), CourseCollContract.Presenter {
    override fun refresh() {
    }

}
