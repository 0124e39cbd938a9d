/*
 * Presenter for the online home sheet view, built on BasePresenter; its refresh takes no action.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_tiku_online.contract.OnLineHomeSheetContract

class OnLineHomeSheetPresenter : BasePresenter<OnLineHomeSheetContract.View>(), OnLineHomeSheetContract.Presenter {
    override fun refresh() {

    }
}
