/*
 * An empty view and presenter pair: the view extends IView instead of IBaseView, and neither adds
 * methods.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

interface MyCommentContract {
    interface View : IView

    interface Presenter : IPresenter<View>
}
