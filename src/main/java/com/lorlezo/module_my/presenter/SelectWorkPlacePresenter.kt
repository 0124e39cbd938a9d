/*
 * Loads the hospital list for the current app and shows the view only the hospitals whose title
 * contains the view's keywords. getHosptialInfo sends the stored hospital time with the request. A
 * reply with hospitals updates the cached time and data for the current app type, while an empty
 * reply falls back to the cached list. setHospitalData then rebuilds resultList from that list and
 * hands it to the view. refresh does nothing, so the view must call getHosptialInfo itself.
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
import com.lorlezo.module_my.contract.SelectWorkPlaceContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class SelectWorkPlacePresenter : BasePresenter<SelectWorkPlaceContract.View>() ,SelectWorkPlaceContract.Presenter{
    override fun refresh() {}
    private val mUserModel = AllModelSingleton.getUserModel()
    private var mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    private var mList = ArrayList<OnLineHospitalData>()
    /**
     * Reused across searches: it is cleared and refilled on every call to setHospitalData, so the
     * view receives the same list instance each time.
     */
    private val resultList = ArrayList<OnLineHospitalData>()

    @SuppressLint("CheckResult")
    override fun getHosptialInfo() {
        mView.showWaitDialog("")
        // The stored hospital time for the current app type goes with the request, and a null app
        // id or app type is sent as an empty string.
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
                        setHospitalData(mList)
                        mView.hideDialog()
                    }
                }, {
                    LogUtils.d("error --->" + it.message)
                    mView.hideDialog()
                }))
    }

    private fun setHospitalData(mList: ArrayList<OnLineHospitalData>) {
        resultList.clear()
        if (mList.isNotEmpty()) {
            for (data in mList) {
                // A null title never matches, and an empty keyword string matches every non-null
                // title.
                if (data.title?.contains(mView.getKeyWords()) == true) {
                    resultList.add(data)
                }
            }
        }
        mView.showData(resultList)
    }

}
