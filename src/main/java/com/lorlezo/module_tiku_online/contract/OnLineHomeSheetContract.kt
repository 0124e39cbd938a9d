/*
 * Declares an empty view and presenter pair for the OnLineHomeSheet screen; neither adds anything
 * beyond IBaseView and IPresenter.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface OnLineHomeSheetContract {
    interface View : IBaseView {

    }

    interface Presenter : IPresenter<View> {

    }
}
