/*
 * Validates the phone and password typed into the view, then logs in with the formatted phone, an
 * MD5 of the password, an MD5 of the device MAC address and the raw phone. The request runs on the
 * IO scheduler and its results come back on the main thread. A successful response is saved
 * globally first. If the response asks for an app-type choice and carries a list, a classify
 * request for the first entry loads the user's tab list before loginSuccess is called; otherwise
 * loginSuccess is called at once.
 */
package com.lorlezo.lib_model.presenter

import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.contract.LoginByPsdConstract
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.Md5Util
import com.lorlezo.lib_model.util.MobileUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UUID10Utils
import com.lorlezo.lib_model.util.UserUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginByPsdPresenter :
    BasePresenter<LoginByPsdConstract.View>()
    , LoginByPsdConstract.Preserent {



    /**
     * Fetched once when the presenter is built and shared by every login call.
     */
    val userModel = AllModelSingleton.getUserModel()

    override fun refresh() {
        // A non-empty tourist list shows the back layout; an empty one hides it.
        if (TiKuOnLineHelper.getTouristsTiKu().isNotEmpty()) {
            mView.showBackLayout()
        } else {
            mView.hideBackLayout()
        }
    }

    /**
     * The checks run in order, and the first one that fails shows a toast and returns, so no
     * request is sent.
     */
    override fun loginByPsd() {
        if (TextUtils.isEmpty(mView.phone)) {
            ToastUtils.showShort("请输入手机号")
            return
        }
        if (!verifyPhone()) {
            ToastUtils.showShort("请输入正确的手机号码")
            return
        }
        if (TextUtils.isEmpty(mView.psd)) {
            ToastUtils.showShort("请输入密码")
            return
        }
        // This labelled lambda is invoked immediately, so its body runs synchronously as a plain
        // block.
        Lazy@{
            // The phone is saved before the request, so it is kept even when the login fails.
            TiKuOnLineHelper.saveLoginPhone(mView.phone)
            mView.showWaitDialog("正在登录...")
            val phoneNumber = MobileUtils.getMobileDesc((mView.phone))
            val md5Str = Md5Util.MD5Encode(mView.psd)
            val md5UUID = Md5Util.MD5Encode(UUID10Utils.macAddress)
            userModel.loginByPsdNew(phoneNumber, md5Str, md5UUID, (mView.phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Saved before the branch, so the login info is stored on both paths.
                    UserUtils.saveLoginInfoGlobal((mView.phone), it)
                    // A null is_choose_apptype counts as "0". For example, "1" with one list entry
                    // goes to getUserTabList, while "1" with an empty list goes straight to
                    // loginSuccess.
                    if ((it.is_choose_apptype ?: "0") == "1"
                        && !it.list.isNullOrEmpty()
                    ) {
                        getUserTabList(
                            it.list?.get(0)?.app_id ?: "",
                            it.list?.get(0)?.info?.user_id ?: "0"
                        )
                    } else {
                        mView.loginSuccess()
                    }

                }, {
                    it.printStackTrace()
                    // On failure the wait dialog is hidden, and the toast text comes from
                    // WebManager.setThrowable.
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        }()
    }

    /**
     * Both success and failure end in loginSuccess, so a failed classify request never blocks the
     * login. The disposable is handed to addDispose.
     */
    private fun getUserTabList(appId: String, user_id: String) {
       val disposable = AllModelSingleton.getIiKuLineModel()
            .getTiKuClassify(appId, "", user_id, "yes")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                TiKuOnLineHelper.setUserTiKu(
                    TransUtils.getTabInfoBeanList(
                        it.oneself_list, 2
                    )
                )
                mView.loginSuccess()
            }, {
                it.printStackTrace()
                mView.loginSuccess()
            })
        addDispose(disposable)
    }


    /**
     * Only checks for a non-empty string of exactly 11 characters, not its digits. For example, an
     * 11-character input passes and a 10-character one fails.
     */
    fun verifyPhone(): Boolean {
        val phone = mView.phone
        return !TextUtils.isEmpty(phone) && phone.length == 11
    }
}
