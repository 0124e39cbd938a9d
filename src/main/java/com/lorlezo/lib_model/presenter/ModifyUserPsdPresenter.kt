/*
 * Drives a password change: modifyUserPsd shows a wait dialog, sends the phone, verification code
 * and encoded password through UserModel on an IO thread, then reports back to the view on the
 * main thread, either advancing with toNext or hiding the dialog and toasting the error.
 */
package com.lorlezo.lib_model.presenter

import android.annotation.SuppressLint

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.contract.ModifyUserPsdContract
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.MainModel
import com.lorlezo.lib_model.model.UserModel
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.MobileUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ModifyUserPsdPresenter : BasePresenter<ModifyUserPsdContract.View>(), ModifyUserPsdContract.Presenter {
    override fun refresh() {

    }

    val mainModel: MainModel = AllModelSingleton.getMainModel()
    val userModel: UserModel = AllModelSingleton.getUserModel()

    @SuppressLint("CheckResult")
    override fun modifyUserPsd(phone: String, code: String) {
        mView.showWaitDialog("")
        // The password is read from the view at call time rather than passed in, and goes through
        // Md5Util.MD5Encode before sending.
        userModel.modifyUserPsdMergerNew(mobile_desc = MobileUtils.getMobileDesc(phone) , psd = Md5Util.MD5Encode(mView.getPsd()) , phone = phone , code = code)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            mView.toNext()
        },{
            // Only this error branch hides the wait dialog here; WebManager.setThrowable turns the
            // throwable into the toast text.
            mView.hideDialog()
            it.printStackTrace()
            ToastUtils.showShort(WebManager.setThrowable(it))
        })


    }

}
