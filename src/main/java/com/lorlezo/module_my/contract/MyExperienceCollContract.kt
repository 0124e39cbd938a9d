/*
 * Drives a paged list of collected experience posts: the presenter loads, refreshes or pages them,
 * passes each list to setData, then signals which gesture finished. The view extends IView.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView
import com.lorlezo.lib_model.bean.Forum.ExperienceBean
import java.util.ArrayList

interface MyExperienceCollContract {

    interface View : IView {

        fun setData(mList: ArrayList<ExperienceBean>)

        fun refreshSuccess()

        fun loadMoreSuccess()

    }


    interface Presenter : IPresenter<View> {

        fun getCollExcerpice()

        fun refreshData()

        fun loadMoreData()
    }

}
