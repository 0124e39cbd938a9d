/*
 * Search screen contract in which the view supplies keywords and the presenter returns results and
 * reports refresh and load-more completion separately.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean

interface HomeSearchContract {
    interface View : IBaseView {
        /**
         * The presenter asks for keywords here instead of receiving them as arguments.
         */
        fun getKeyWords(): String
        fun showSearchResult(mList: ArrayList<OnlineQuestionBean>)
        fun refreshSuccess()
        fun loadMoreSuccess()
    }

    interface Presenter : IPresenter<View> {
        fun searchData()
        fun refreshData()
        fun loadMoreData()
    }
}
