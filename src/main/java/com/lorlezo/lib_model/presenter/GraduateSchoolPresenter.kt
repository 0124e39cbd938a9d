/*
 * Loads one of two lists for the view, chosen by its formType, and filters it by typed text.
 * refresh fetches schools for formType "1" or hospital data for "2", stores the result in allList
 * and shows it. searchTextInList then filters that cached list locally without a new request. The
 * wait dialog shown first is hidden on both success and failure.
 */
package com.lorlezo.lib_model.presenter

import android.text.TextUtils

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.app.IdAndTitleBean
import com.lorlezo.lib_model.contract.GraduateSchoolContract
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.UserModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GraduateSchoolPresenter : BasePresenter<GraduateSchoolContract.View>(), GraduateSchoolContract.Presenter{

    var mUserModel: UserModel = AllModelSingleton.getUserModel()

    /**
     * This starts empty, so a search run before any successful load shows an empty list.
     */
    var allList: List<IdAndTitleBean> = mutableListOf()

    override fun refresh() {
        mView.showWaitDialog("加载中")
        if (mView.formType == "1") {
            val disposable = mUserModel.getSchoolList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                allList = it
                                mView.showSchoolList(it)
                                mView.hideDialog()
                            },
                            {
                                // On failure the view is cleared, but allList keeps any earlier
                                // result, so a later search can still bring back old entries.
                                mView.showSchoolList(mutableListOf())
                                mView.hideDialog()
                            }
                    )
            // The subscription is registered with the base presenter's addDispose.
            addDispose(disposable)
        } else if (mView.formType == "2") {
            val disposable = mUserModel.getHospitaldata()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {

                                allList = it
                                mView.hideDialog()
                                mView.showSchoolList(it)
                            },
                            {
                                mView.showSchoolList(mutableListOf())
                                mView.hideDialog()
                            }
                    )
            addDispose(disposable)
        }
    }

    /**
     * The match is a case-sensitive substring test: with the title "Central Hospital", "Hosp"
     * keeps it and "hosp" drops it. Empty text matches every non-empty title. Null or empty titles
     * are skipped first, so the !! below never sees null.
     */
    override fun searchTextInList(text: CharSequence) {
        val mutableListOf = mutableListOf<IdAndTitleBean>()
        allList.forEach {
            if(!TextUtils.isEmpty(it.title)){
                if(it.title?.contains(text)!!){
                    mutableListOf.add(it)
                }
            }
        }
        mView.showSchoolList(mutableListOf)
    }


}
