/*
 * Contract for picking a province. showData takes a Set of names, so duplicates cannot reach the
 * View. toCityFragment receives a map from String keys to OnLineHospitalData lists, plus the
 * province name.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnLineHospitalData

interface SelectWorkPlaceProvinceContract {

    interface View : IBaseView {
        fun toCityFragment(cityList: HashMap<String, ArrayList<OnLineHospitalData>>, provinceName: String)
        fun showData(mList: Set<String>)
    }

    interface Presenter : IPresenter<View> {
        fun getCityListByProvinceName(provinceName: String)
    }
}
