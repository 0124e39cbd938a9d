/*
 * Message-list contract. refreshData and loadMoreData each have a matching View callback,
 * refreshSuccess or loadMoreSuccess, and showMessageData delivers HomeMessageItemBean items.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean

interface SystemMessageContract {
    interface Presenter: IPresenter<View>{
        fun refreshData()
        fun loadMoreData()
    }
    interface View:IBaseView{
        fun showMessageData(mList: ArrayList<HomeMessageItemBean>)
        fun refreshSuccess()
        fun loadMoreSuccess()
    }
}
