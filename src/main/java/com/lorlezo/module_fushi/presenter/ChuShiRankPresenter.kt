/*
 * Loads the full user ranking for a sort type and app from UserModel on the io scheduler and hands
 * the list to the view on the main thread, with a wait dialog shown meanwhile. Errors hide the
 * dialog and toast the message that WebManager.setThrowable builds, and the subscription is
 * tracked through addDispose.
 */
package com.lorlezo.module_fushi.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.UserModel
import com.lorlezo.module_fushi.contract.ChuShiRankContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Describe:初试排名
 */
class ChuShiRankPresenter :BasePresenter<ChuShiRankContract.View>(),ChuShiRankContract.Presenter{

    private var mUserModel: UserModel = AllModelSingleton.getUserModel()

    /**
     * sortType, appId and appType go to getAllUserRanking unchanged; nothing is normalized here.
     */
    override fun getAllRanking(sortType:String, appId:String, appType:String) {
        mView.showWaitDialog("")
        val disposable = mUserModel.getAllUserRanking(sortType, appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showRankingList(it)
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

    override fun refresh() {

    }
}
