/*
 * Declares a view and presenter for searching schools, with results shown as
 * ChuShiMaterialItemBean items.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ChuShiMaterialItemBean

interface ChuShiSchoolContract {
    interface View : IBaseView {
        fun showSchoolList(list:List<ChuShiMaterialItemBean>)
    }

    interface Presenter : IPresenter<View> {
        fun setAppIdType(appId: String?, appType: String?)
        /**
         * Takes a non-null search string, while setAppIdType accepts nulls.
         */
        fun searchText(text:String)
    }
}
