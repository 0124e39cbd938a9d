/*
 * Connects the service agreement view to BasePresenter; refresh is empty, so this presenter loads
 * nothing.
 */
package com.lorlezo.module_find.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_find.contract.ShopServiceAgreementContract

class ShopServiceAgreementPresenter : BasePresenter<ShopServiceAgreementContract.View>(), ShopServiceAgreementContract.Presenter{

    override fun refresh() {

    }

}
