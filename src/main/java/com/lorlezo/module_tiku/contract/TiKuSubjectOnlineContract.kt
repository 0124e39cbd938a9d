/*
 * Empty contract: the presenter and view add no methods to IPresenter or IBaseView.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface TiKuSubjectOnlineContract {
    interface Presenter : IPresenter<View> {

    }

    interface View : IBaseView {

    }
}
