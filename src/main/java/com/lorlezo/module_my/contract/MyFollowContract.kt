/*
 * Drives a paged list of followed users: the presenter loads, refreshes or pages them, passes each
 * list to setFollowData, then calls refreshSuccess or loadMoreSuccess. The view extends IView.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.personal.MyFollowData
import java.util.ArrayList

interface MyFollowContract {

    interface View : IView {

        fun setFollowData(followList: ArrayList<MyFollowData>)

        fun refreshSuccess()

        fun loadMoreSuccess()

    }


    interface Presenter : IPresenter<View> {

        fun getMyFollow()

        fun refreshData()

        fun loadMoreData()
    }

}
