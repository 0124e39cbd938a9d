/*
 * Declares the MockaoGroup view and presenter pair. The presenter, typed on this View through
 * IPresenter, takes unlock, selection and app id calls, and the view receives group lists, sheet
 * info, sheet images and a selection reset.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.CategoryInfo
import com.lorlezo.module_tiku_online.bean.MockaoGroupBean

interface MockaoGroupContract {
    interface View : IBaseView{
        fun resetSelect()
        fun mockaoList(list: List<MockaoGroupBean>)
        fun showSheetInfo(data: CategoryInfo)
        fun showSheetInfoImg(list:List<String>)
    }

    interface Presenter : IPresenter<View> {
        /**
         * Both arguments are plain Strings, so the sheet id and its type travel as text.
         */
        fun unlock(sheet_id: String, type: String)
        fun getSelectData(typeIndex: Int)
        /**
         * Both parameters are nullable, so implementations have to handle a missing app id or app
         * type.
         */
        fun setAppIdType(appId: String?, appType: String?)
    }
}
