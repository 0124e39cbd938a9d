/*
 * Loads the cached or fresh hospital list for the current app, groups it by province for the view,
 * and on request regroups one province's hospitals by city. refresh starts getCityData, which
 * shows a wait dialog and fetches with the stored hospital time. A non-empty reply is cached for
 * the app type; otherwise the cached list is read instead. Either way the list goes to
 * getProvinceData, which fills hashMap and shows its province names. getCityListByProvinceName
 * reads mList, so it only finds cities after a load has finished.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.LogUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.OnLineHospitalData
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.contract.SelectWorkPlaceProvinceContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap

class SelectWorkPlaceProvincePresenter : BasePresenter<SelectWorkPlaceProvinceContract.View>(),SelectWorkPlaceProvinceContract.Presenter {

    override fun refresh() {
        getCityData()
    }

    private var mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    private var mList = ArrayList<OnLineHospitalData>()
    /**
     * Maps each province name to its hospitals and is not cleared between loads, so entries from
     * every refresh accumulate.
     */
    private var hashMap: HashMap<String, ArrayList<OnLineHospitalData>> = HashMap()
    /**
     * Rebuilt from scratch on each getCityListByProvinceName call and handed to the view, keyed by
     * city name.
     */
    private var cityList: HashMap<String, ArrayList<OnLineHospitalData>> = HashMap()

    @SuppressLint("CheckResult")
    private fun getCityData() {
        mView.showWaitDialog("")
        addDispose(mModel.getHospitalList(UserUtils.userID,
                TiKuOnLineHelper.getCurrentAppId() ?: "",
                TiKuOnLineHelper.getCurrentAppType() ?: "",
                TiKuOnLineHelper.getHospitalTime(TiKuOnLineHelper.getCurrentAppType() ?: ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it != null) {
                        if (!it.hospital_data.isNullOrEmpty()){
                            TiKuOnLineHelper.setHospitalTime(it.hospital_time, TiKuOnLineHelper.getCurrentAppType() ?: "")
                            TiKuOnLineHelper.setHospitalData(it, TiKuOnLineHelper.getCurrentAppType() ?: "")
                            mList = it.hospital_data ?: ArrayList()
                        }else{
                            // nothing new from the server: use the cached hospital list
                            mList = TiKuOnLineHelper.getHospitalData(TiKuOnLineHelper.getCurrentAppType() ?: "")?.hospital_data ?: ArrayList()
                        }
                        getProvinceData(mList)
                        mView.hideDialog()
                    }
                }, {
                    LogUtils.d("error --->" + it.message)
                    mView.hideDialog()
                }))
    }

    private fun getProvinceData(mList: ArrayList<OnLineHospitalData>?) {
        if (mList != null) {
            for (data in mList) {
                // For hospitals in provinces A, A and B, this yields two keys: A with two
                // hospitals and B with one, shown in HashMap order rather than list order.
                if (hashMap.containsKey(data.province_name)) {
                    hashMap[data.province_name]?.add(data)
                } else {
                    val arrayList = ArrayList<OnLineHospitalData>()
                    arrayList.add(data)
                    hashMap[data.province_name ?: ""] = arrayList
                }
            }
        }
        mView.showData(hashMap.keys)
        LogUtils.d("省份 集合 ---> ${hashMap.size}")
    }

    override fun getCityListByProvinceName(provinceName: String) {
        cityList.clear()
        for (data in mList) {
            // Only hospitals of the chosen province are grouped. For example, two in city X and
            // one in city Y give X mapped to two entries and Y to one.
            if (provinceName == data.province_name) {
                if (cityList.containsKey(data.city_name)) {
                    cityList[data.city_name]?.add(data)
                } else {
                    val arrayList = ArrayList<OnLineHospitalData>()
                    arrayList.add(data)
                    cityList[data.city_name ?: ""] = arrayList
                }
            }
        }
        mView.toCityFragment(cityList,provinceName)
    }
}
