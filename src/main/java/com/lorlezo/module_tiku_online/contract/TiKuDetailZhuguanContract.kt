/*
 * Extends the shared detail contracts; the view adds one ignore-tips hook and the presenter adds
 * nothing.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.module_tiku_online.contract.detail.ITiKuDetailBasePresenter
import com.lorlezo.module_tiku_online.contract.detail.ITiKuDetailBaseView

interface TiKuDetailZhuguanContract {

    interface View : ITiKuDetailBaseView {
        fun showIgnoreTipsLayout()
    }

    interface Presenter : ITiKuDetailBasePresenter<View> {

    }
}
