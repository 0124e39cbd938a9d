/*
 * Pairs a view with a presenter that filters by search text. The view exposes a formType string
 * and displays a list of IdAndTitleBean.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.IdAndTitleBean

interface GraduateSchoolContract {
    interface View : IBaseView {
        val formType:String
        fun showSchoolList(list:List<IdAndTitleBean>)
    }

    interface Presenter : IPresenter<View> {
        /**
         * Accepts any CharSequence, so text-field content can be passed without converting it.
         */
        fun searchTextInList(text:CharSequence)
    }
}
