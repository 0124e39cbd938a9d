/*
 * Minimal presenter and view pair for a list of question sheets: getData on the presenter feeds
 * showData on the view, and refreshSuccess is a separate callback.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetBean

interface TiKuSheetContract {
    interface Presenter : IPresenter<View> {
        fun getData()
    }

    interface View : IBaseView {
        fun showData(list: ArrayList<TiKuQuestionSheetBean>)
        fun refreshSuccess()
    }
}
