/*
 * Declares a view and presenter. The presenter takes an app id and type, then offers next-step,
 * share and look-count actions, and the view shows the count and share data.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiUnlockBean

interface ChuShiCJContract {
    interface View : IBaseView {
        /**
         * The count is a nullable String, so the view must cope with null.
         */
        fun showLookNum(num:String?)
        fun shareChuShi(unlockBean: ChuShiUnlockBean)
    }

    interface Presenter : IPresenter<View> {
        fun setAppIdType(appId: String?, appType: String?)
        fun toNext()
        fun shareChuShi()
        fun getLookNum()
    }
}
