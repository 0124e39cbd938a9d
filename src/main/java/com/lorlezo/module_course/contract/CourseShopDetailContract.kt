/*
 * An empty presenter and view pair whose View extends IView instead of IBaseView.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

interface CourseShopDetailContract {
    interface Presenter : IPresenter<View> {
    }

    interface View : IView {
    }
}
