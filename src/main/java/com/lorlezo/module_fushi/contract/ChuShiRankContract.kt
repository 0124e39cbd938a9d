/*
 * Declares a view that shows a mutable list of all users' rankings.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.AllUserRankingBean

interface ChuShiRankContract {
    interface View : IBaseView {
        fun showRankingList(list: MutableList<AllUserRankingBean>)

    }

    interface Presenter : IPresenter<View> {
        /**
         * Unlike most contracts here, app id and type are non-null and passed on each call, with
         * no setter.
         */
        fun getAllRanking(sortType: String, appId: String, appType: String)
    }
}
