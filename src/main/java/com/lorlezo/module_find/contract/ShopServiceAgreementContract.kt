/*
 * Declares an empty presenter/view pair; neither adds anything to the base IPresenter and
 * IBaseView interfaces.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface ShopServiceAgreementContract {

    interface Presenter : IPresenter<View>

    interface View : IBaseView
}
