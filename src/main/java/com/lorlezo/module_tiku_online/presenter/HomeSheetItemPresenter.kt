/*
 * Loads the home sheet list for the user, app id and type stored by setUserIdAppIdType, which must
 * be called first. refreshData queries on the io thread and delivers on the main thread. It ends
 * the view's refresh on both success and error.
 */
package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.module_tiku_online.contract.HomeSheetItemContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class HomeSheetItemPresenter : BasePresenter<HomeSheetItemContract.View>(), HomeSheetItemContract.Presenter {

    override fun setUserIdAppIdType(appId: String?, appType: String?, userId: String?) {
        this.appID = appId.detailAppId()
        this.appType = appType.detailAppType()
        // A null user id becomes an empty string.
        this.userID = userId ?: ""
    }


    override fun refresh() {

    }


    private var mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    var appID = ""
    var appType = ""
    private var userID = ""
    override fun refreshData() {
        mModel.getHomeSheetList(userID, appID, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // A null result skips showData, but the refresh is still ended.
                    it?.let {
                        mView.showData(it)
                    }
                    mView.refreshSuccess()
                }, Consumer {
                    mView.refreshSuccess()
                }).apply {
                    // Tied to the presenter's disposables so the request is released with it.
                    addDispose(this)
                }
    }


}
