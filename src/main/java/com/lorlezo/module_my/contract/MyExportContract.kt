/*
 * Shows export history: the presenter declares no methods of its own, and the view gets lists
 * through showData and a flag through noMoreData to stop further paging.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.ExportHistoryBean

interface MyExportContract {

    interface View : IBaseView {
        //展示刷新数据
        fun showData(list: List<ExportHistoryBean>)

        fun noMoreData(noMore: Boolean)
    }

    interface Presenter : IPresenter<View>
}
