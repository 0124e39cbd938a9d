/*
 * Loads the initial-exam application data for a view: refresh opens a loading dialog and asks the
 * shared user model for the major list, keyed by appId and appType, which both start empty until
 * setAppIdType stores the normalized values. The request runs on the io scheduler and its reply is
 * handled on the main thread, where the profession and school lists go to the view.
 */
package com.lorlezo.module_fushi.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.UserModel
import com.lorlezo.module_fushi.contract.ChuShiBaoKaoContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 *  desc   : 初试报考信息
 */
class ChuShiBaoKaoPresenter : BasePresenter<ChuShiBaoKaoContract.View>(),
        ChuShiBaoKaoContract.Presenter {
    var userModel: UserModel = AllModelSingleton.getUserModel()
    override fun refresh() {
        mView.showWaitDialog("加载中")
        getMajorLlist()
    }

    @SuppressLint("CheckResult")
    private fun getMajorLlist() {
        userModel.getMajorList(appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.showMajorList(it.profession_list)
                    mView.showSchoolList(it.school_list)
                    // The dialog is hidden on both the success path and the error path, so the
                    // wait dialog opened in refresh is closed once the request ends.
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })

    }

    var appId: String = ""
    var appType: String = ""
    // The call forms the fragment uses for the two properties above.
    @JvmName("appIdOf") fun getAppId() = appId
    @JvmName("appTypeOf") fun getAppType() = appType
    override fun setAppIdType(appId: String?, appType: String?) {
        // Raw values are passed through detailAppId and detailAppType rather than stored as given.
        this.appId = detailAppId(appId)
        this.appType = detailAppType(appType)
    }
}
