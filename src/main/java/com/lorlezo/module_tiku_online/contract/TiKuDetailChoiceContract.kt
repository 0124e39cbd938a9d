/*
 * Builds on the shared detail base contracts for the TiKuDetailChoice screen. The view adds only
 * hideSubmitBtn, and the presenter adds nothing beyond ITiKuDetailBasePresenter typed on this
 * View.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.module_tiku_online.contract.detail.ITiKuDetailBasePresenter
import com.lorlezo.module_tiku_online.contract.detail.ITiKuDetailBaseView

interface TiKuDetailChoiceContract {
    interface View : ITiKuDetailBaseView {
        fun hideSubmitBtn()
    }

    interface Presenter : ITiKuDetailBasePresenter<View>
}
