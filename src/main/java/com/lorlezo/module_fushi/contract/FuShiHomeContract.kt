/*
 * Declares the view and presenter for a home screen showing an ad and a list of
 * ReTestHomeItemData.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ReTestAdData
import com.lorlezo.lib_model.bean.fushi.ReTestHomeItemData

interface FuShiHomeContract {

    interface View : IBaseView {
        fun showAdInfo(adInfo: ReTestAdData)
        /**
         * Takes a read-only List, so the view cannot change it through this type.
         */
        fun showoList(mList:List<ReTestHomeItemData>)
    }

    interface Presenter : IPresenter<View> {
        fun setAppIdType(appId: String?, appType: String?)
    }
}
