/*
 * Declares a view and presenter pair that adds nothing to IBaseView and IPresenter.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface TiKuOnlineChooseSecondContract {

    interface View : IBaseView{}

    interface Presenter : IPresenter<View>{}
}
