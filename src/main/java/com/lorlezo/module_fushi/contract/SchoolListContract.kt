package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ReTestAdData
import com.lorlezo.lib_model.bean.fushi.ReTestSchoolItemData

interface SchoolListContract {


    interface View : IBaseView {
        fun showAdInfo(adInfo: ReTestAdData)
        fun showSchoolList(schoolList: List<ReTestSchoolItemData>)
        fun showPopWindowData()
        fun refreshSuccess()
        fun loadMoreSuccess()
        /**
         * These properties let the presenter pull filter, sort, source and search values from the
         * view, so they must be ready before any load.
         */
        val majorId: String
        val twoMajorID: String
        val sort: String
        val from: String
        val searchInfo: String
    }

    interface Presenter : IPresenter<View> {
        fun setAppIdType(appId: String?, appType: String?)
        /**
         * The unlock kind is given as a String type.
         */
        fun reTestUnLock(type: String)
        fun loadMore()
        fun getDirectionList()
        fun goToDetail(item:ReTestSchoolItemData)
    }
}
