/*
 * Declares an empty view and presenter pair that adds no methods beyond IView and IPresenter.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

interface CommentCollContract {

    interface View: IView {

    }

    interface Presenter: IPresenter<View> {

    }
}
