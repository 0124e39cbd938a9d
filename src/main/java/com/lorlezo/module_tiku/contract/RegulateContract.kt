/*
 * Declares a list contract whose presenter takes a type, an optional appId and appType, and a
 * search key. isLoadMore chooses between a first load and more items. The view receives top, new
 * and more lists, plus an Int visibility for search.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.InformationData

interface RegulateContract {
    interface View : IBaseView {
        fun showTopData(list: MutableList<InformationData>)
        fun showNewData(list: MutableList<InformationData>)
        fun showMoreData(list: MutableList<InformationData>, haveMore: Boolean)
        fun showSearch(visibility: Int)
    }

    interface Presenter : IPresenter<View> {
        fun setType(type: Int)
        fun updateData(searchKey: String, isLoadMore: Boolean)
        fun setAppIdType(appId: String?, appType: String?)
    }
}
