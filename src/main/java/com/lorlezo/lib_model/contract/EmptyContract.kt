/*
 * Declares a view and presenter pair that add nothing beyond their base interfaces, with the
 * presenter bound to this View.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface EmptyContract {
    interface View : IBaseView {

    }

    interface Presenter : IPresenter<EmptyContract.View> {

    }
}
