/*
 * Requests exam bank collections and the exam point list from MainModel, each on an io thread with
 * results delivered on the main thread. Any failure is shown as a short toast with the message
 * WebManager.setThrowable builds from the error. Only getTikuExamPointList passes its result to
 * the view; the two collection calls do nothing with a successful response.
 */
package com.lorlezo.module_my.presenter

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.module_my.contract.TikuCollContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TikuCollPresenter : BasePresenter<TikuCollContract.View>(), TikuCollContract.Presenter {

    override fun refresh() {
    }

    private val mainMode: MainModel = AllModelSingleton.getMainModel()

    @SuppressLint("CheckResult")
    override fun getTikuSubjectColl() {
        mainMode.getTikuSubjectCollection()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    @SuppressLint("CheckResult")
    override fun getExamPointColl() {
        mainMode.getTikuExamPointCollection("","0","")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }

    @SuppressLint("CheckResult")
    override fun getTikuExamPointList() {
        // Only the data field of the response is handed to the view's setExamPointData.
        mainMode.getTikuExamPointList("1")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.setExamPointData(it.data)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
    }
}
