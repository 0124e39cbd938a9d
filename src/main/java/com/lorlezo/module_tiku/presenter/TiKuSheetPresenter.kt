/*
 * Fetches the sheet list for the current user and app from the shared TiKuLineModel and hands it
 * to the view, and refresh just re-runs getData. The request runs on the io scheduler and its
 * result is delivered on the main thread. The view's refreshSuccess is called after both success
 * and failure, so the refresh state ends either way.
 */
package com.lorlezo.module_tiku.presenter

import android.annotation.SuppressLint

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetBean
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.TiKuSheetContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TiKuSheetPresenter : BasePresenter<TiKuSheetContract.View>(), TiKuSheetContract.Presenter {

    private var mList: ArrayList<TiKuQuestionSheetBean> = arrayListOf()
    private var mModel: TiKuLineModel = AllModelSingleton.iiKuLineModel

    override fun refresh() {
        getData()
    }

    @SuppressLint("CheckResult")
    override fun getData() {
        // A null app id or app type is sent as an empty string.
        val disposable = mModel.getHomeSheetList(UserUtils.getUserID(),
                TiKuOnLineHelper.getCurrentAppId() ?: "", TiKuOnLineHelper.getCurrentAppType() ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A null result skips showData but still reaches refreshSuccess below.
                    it?.let{
                        mView.showData(it)
                    }
                    mView.refreshSuccess()
                }, {
                    mView.refreshSuccess()
                })
        addDispose(disposable)
    }
}
