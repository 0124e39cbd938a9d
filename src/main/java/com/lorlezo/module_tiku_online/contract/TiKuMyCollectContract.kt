/*
 * Connects a collections screen to its presenter: getTab leads to setTabData with FlycoTabLayout
 * tab entries, and updateData leads to updateDataView.
 */
package com.lorlezo.module_tiku_online.contract

import com.flyco.tablayout.listener.CustomTabEntity
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface TiKuMyCollectContract {

    interface View : IBaseView{
        fun setTabData(list: ArrayList<CustomTabEntity>)
        fun updateDataView()
    }

    interface Presenter : IPresenter<View>{
        fun getTab()
        fun updateData()
    }
}
