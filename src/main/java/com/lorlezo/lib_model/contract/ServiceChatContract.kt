/*
 * Declares an empty view and presenter pair, with the presenter typed to this contract's View.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface ServiceChatContract {
    interface View : IBaseView {

    }

    interface Presenter : IPresenter<View> {

    }
}
