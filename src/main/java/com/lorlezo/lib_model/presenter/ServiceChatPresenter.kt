/*
 * Presenter for the service chat view. Its refresh does nothing, so it holds no state and makes no
 * requests.
 */
package com.lorlezo.lib_model.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.contract.ServiceChatContract

class ServiceChatPresenter : BasePresenter<ServiceChatContract.View>(), ServiceChatContract.Presenter {
    override fun refresh() {

    }
}
