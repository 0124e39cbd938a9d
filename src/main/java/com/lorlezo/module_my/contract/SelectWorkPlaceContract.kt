/*
 * Contract for picking a workplace. The View exposes getCityId and getKeyWords as String getters
 * and receives an OnLineHospitalData list through showData.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnLineHospitalData

interface SelectWorkPlaceContract {

    interface View : IBaseView {
        fun showData(mList: ArrayList<OnLineHospitalData>)
        fun getCityId(): String
        fun getKeyWords(): String
    }

    interface Presenter : IPresenter<View> {
        fun getHosptialInfo()
    }
}
