/*
 * Presenter for the second choosing screen. Its refresh is empty, so it loads and shows nothing.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_tiku_online.contract.TiKuOnlineChooseSecondContract

class TiKuOnlineChooseSecondPresenter : BasePresenter<TiKuOnlineChooseSecondContract.View>(), TiKuOnlineChooseSecondContract.Presenter {
    override fun refresh() {

    }

}
