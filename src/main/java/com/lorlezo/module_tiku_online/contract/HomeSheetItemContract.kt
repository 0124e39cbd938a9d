/*
 * Sheet list contract. The presenter takes app and user ids through setUserIdAppIdType, and the
 * view receives sheet data in showData and a refreshSuccess signal.
 */
package com.lorlezo.module_tiku_online.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetBean

interface HomeSheetItemContract {
    interface View : IBaseView {
        fun refreshSuccess()
        fun showData(mList: ArrayList<TiKuQuestionSheetBean>)
        /**
         * Returns a Bundle despite its name, and the result may be null.
         */
        fun getIntent(): Bundle?
    }

    interface Presenter : IPresenter<View> {
        fun setUserIdAppIdType(appId: String?,appType: String?,userId: String?)
        fun refreshData()
    }
}
