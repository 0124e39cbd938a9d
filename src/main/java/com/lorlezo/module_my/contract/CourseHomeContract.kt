/*
 * Pairs a view that shows or hides a LastPlayBean with a presenter that fetches that record and
 * navigates to it. Both presenter calls return nothing.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.LastPlayBean

interface CourseHomeContract {
    interface View: IBaseView {
        fun showLastPlay(lastPlayBean: LastPlayBean)
        fun hideLastPlay()
    }

    interface Presenter : IPresenter<View> {
        fun goToLastPlay()
        fun getLastPlay()
    }
}
