/*
 * Declares an empty view and presenter pair, whose only members come from IBaseView and
 * IPresenter.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface CourseBuyVideoListWebContract {
    interface View : IBaseView
    interface Presenter : IPresenter<View>
}
