/*
 * Declares a view and presenter where the view shows one user's ranking data and share data.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean
import com.lorlezo.lib_model.bean.fushi.UserRankingBean

interface ChuShiRandkingContract {
    interface View : IBaseView {
        fun showRankingData(data: UserRankingBean)
        fun shareMaterial(unlockBean: ChuShiUnlockBean)
    }

    interface Presenter : IPresenter<View> {
        fun setAppIdType(appId: String?, appType: String?)
        /**
         * Takes no arguments. The matching view call, shareMaterial, receives a ChuShiUnlockBean.
         */
        fun shareClick()
    }
}
